/*
 * Shows a list of BlackUserEntity.ListBean users as rows with avatar, nickname, gender icon, age,
 * level and slogan. getView inflates a row once, keeps its views in a ViewHolder stored as the
 * row's tag, and refills them from the user at that position on every call. setData swaps in a new
 * list and notifies the list so it redraws.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.BlackUserEntity;

public class BlackListAdapter extends BaseAdapter {
    private Context context;
    private List<BlackUserEntity.ListBean> data;

    public BlackListAdapter(Context context, List<BlackUserEntity.ListBean> data) {
        this.context = context;
        this.data = data;
    }


    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its existing holder, so every field below is overwritten on each
        // call to avoid showing the previous user's data.
        if (null == v) {
            v = View.inflate(context, R.layout.adapter_black_list, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        BlackUserEntity.ListBean user = data.get(position);
        Glide.with(context)
                .load(user.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.login_icon)
                .into(holder.imgHeadSculpture);
        holder.tvName.setText(user.getNickname());
        // Gender is compared as text, so a numeric 1 and the string "1" both select the female
        // icon; any other value, null included, shows the male icon.
        if (("" + user.getGender()).equals("1")) {
            context.getString(R.string.meilizhi);
            holder.imgSex.setImageResource(R.mipmap.female_bg);
        } else {
            context.getString(R.string.cailizhi);
            holder.imgSex.setImageResource(R.mipmap.male_bg);
        }
        holder.tvAge.setText("" + user.getAge());
        holder.tvLevel.setText("LV." + user.getUserlevel());
        String slogan = user.getSlogan();
        // A null slogan becomes empty so the row does not show the text "null".
        slogan = null == slogan ? "" : slogan;
        holder.tvSign.setText("" + slogan);
        // 需要给最外层绑定的数据
        v.setTag(R.id.tv_remove, holder.tvRemove);
        return v;
    }

    public void setData(List<BlackUserEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.img_headSculpture)
        ImageView imgHeadSculpture;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_sex)
        ImageView imgSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.img_level)
        ImageView imgLevel;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.tv_remove)
        TextView tvRemove;
        @BindView(R.id.ll_show_item_normal)
        LinearLayout llShowItemNormal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
