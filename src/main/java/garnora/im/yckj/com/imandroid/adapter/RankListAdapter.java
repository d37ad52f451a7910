package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main0.RankListEntity;

/**
 * 榜单第 4 名起的列表；标签随该用户性别（男财力值、女魅力值），wealth 为 true 时数值取 wealth，否则取 allConis*ratio
 */
public class RankListAdapter extends BaseAdapter {
    private final Context context;
    private List<RankListEntity.ListBean> datas;
    private final boolean wealth;

    public RankListAdapter(Context context, List<RankListEntity.ListBean> datas, boolean wealth) {
        this.context = context;
        this.datas = datas;
        this.wealth = wealth;
    }

    /**
     * This only swaps the list. The caller must call notifyDataSetChanged for the rows to change.
     */
    public void setData(List<RankListEntity.ListBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_rank, parent, false);
        }
        RankListEntity.ListBean bean = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank)).setText("" + (position + 4));
        Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform())
                .error(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.img_avatar));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(bean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(context.getString(bean.getGender() == 0 ? R.string.cailizhi : R.string.meilizhi)
                + " " + (wealth ? bean.getWealth() : bean.getAllConis() * bean.getRatio()));
        return convertView;
    }
}
