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
import garnora.im.yckj.com.imandroid.network.entity.myfragment.SearchUserEntity;

/**
 * 搜索结果：头像、昵称、ID
 */
public class SearchListAdapter extends BaseAdapter {
    private final Context context;
    private List<SearchUserEntity.ListBean> datas;

    public SearchListAdapter(Context context, List<SearchUserEntity.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * This only swaps the list. The caller must call notifyDataSetChanged for the rows to change.
     */
    public void setData(List<SearchUserEntity.ListBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before results arrive.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_search, parent, false);
        }
        SearchUserEntity.ListBean bean = datas.get(position);
        // The avatar is circle-cropped. default_image is shown when loading fails.
        Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform())
                .error(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.img_avatar));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(bean.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_id)).setText("ID:" + bean.getId());
        return convertView;
    }
}
