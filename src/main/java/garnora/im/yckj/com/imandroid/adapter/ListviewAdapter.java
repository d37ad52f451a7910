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
import java.util.Locale;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.entity.testbannerdata.NearByEntity;

/**
 * 附近的人列表：头像、昵称、性别、年龄、签名、距离
 */
public class ListviewAdapter extends BaseAdapter {
    private final Context context;
    private List<NearByEntity.NearbyListBean> datas;

    public ListviewAdapter(Context context, List<NearByEntity.NearbyListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * This only swaps the list. The caller must call notifyDataSetChanged for the rows to change.
     */
    public void setData(List<NearByEntity.NearbyListBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before data arrives.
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
            // Inflates against the parent for its layout params, but does not attach, because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_listview, parent, false);
        }
        NearByEntity.NearbyListBean bean = datas.get(position);
        // The avatar is circle-cropped. default_image is shown when loading fails.
        Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform())
                .error(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.img_avatar));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(bean.getNickname());
        ((ImageView) convertView.findViewById(R.id.img_gender)).setImageResource(bean.getGender() == 0 ? R.mipmap.male_bg : R.mipmap.female_bg);
        ((TextView) convertView.findViewById(R.id.tv_age)).setText(bean.getAge() + "岁");
        ((TextView) convertView.findViewById(R.id.tv_slogan)).setText(bean.getSlogan());
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(String.format(Locale.CHINA, "%.1fkm", bean.getDistance()));
        return convertView;
    }
}
