/*
 * Shows nearby users as grid cards built from RecommendListEntity.NearbyListBean: avatar,
 * nickname, age, gender icon, online state and video and voice prices. getView reuses a card when
 * the grid offers one and otherwise inflates adapter_item_gridview, keeping the bound ViewHolder
 * in the card's tag. Each call then rewrites every shown value from the bean at that position.
 * getCount and getItem read the datas field, so a list passed to setData drives the grid even
 * though the superclass keeps the list given at construction.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main0.RecommendListEntity;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class GridviewAdapter extends ArrayAdapter<RecommendListEntity.NearbyListBean> {
    private Context context;
    private List<RecommendListEntity.NearbyListBean> datas;
    public GridviewAdapter(Context context, List<RecommendListEntity.NearbyListBean>datas){
        // The resource id 0 is not used to build cards, because getView below inflates
        // adapter_item_gridview itself.
        super(context,0,datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_gridview,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecommendListEntity.NearbyListBean bean = datas.get(position);

        // The avatar loads in the background and falls back to default_image when loading fails. A
        // new load into the same view replaces the request left over from the card's previous
        // user.
        Glide.with(context)
                .load(bean.getAvatar())
                .error(context.getResources().getDrawable(R.drawable.default_image))
                .into(viewHolder.shapeImg);
            // Gender 0 hides both price rows with INVISIBLE, which still reserves their space, so
            // cards keep the same layout. Any other value, such as 1, shows the prices.
            if (bean.getGender() == 0){
                //男性
                viewHolder.imgGender.setImageResource(R.mipmap.male_bg);
                viewHolder.llVideoPrice.setVisibility(View.INVISIBLE);
                viewHolder.llVoicePrice.setVisibility(View.INVISIBLE);
            }else{
                //女性
                viewHolder.imgGender.setImageResource(R.mipmap.female_bg);
                viewHolder.llVideoPrice.setVisibility(View.VISIBLE);
                viewHolder.llVoicePrice.setVisibility(View.VISIBLE);
            }
        // Onlinestate 0 means online, with the online string and the green icon. Every other value
        // falls to the offline text and the gray icon.
        if (bean.getOnlinestate() == 0){
            viewHolder.tvShowOnlineState.setText(R.string.online);
            viewHolder.imgOnlineState.setImageResource(R.mipmap.online_green);
        }else{
            viewHolder.tvShowOnlineState.setText(R.string.online_not);
            viewHolder.imgOnlineState.setImageResource(R.mipmap.not_online_gray);
        }
        viewHolder.tvShowNickName.setText(bean.getNickname());
        // An age of 25 is shown as "25岁".
        viewHolder.tvAge.setText(bean.getAge()+"岁");
        // Each price is turned into text first. If the getter returns an int, passing it on its
        // own would select the setText overload that takes a resource id.
        viewHolder.ttvVideoPrice.setText(""+bean.getVideoprice());
        viewHolder.tvVoicePrice.setText(""+bean.getVoiceprice());
        return convertView;
    }
    @Override
    public int getCount() {
        // Sizing the grid from datas rather than the superclass's list is what lets setData change
        // the number of cards.
        return datas.size();
    }

    @Override
    public RecommendListEntity.NearbyListBean getItem(int position) {
        // Returns the bean from the current datas list, matching what getView draws at the same
        // position.
        return datas.get(position);
    }

    /**
     * Only replaces this field. The list given to the superclass is unchanged, which is why
     * getCount and getItem read this field.
     */
    public void setData(List<RecommendListEntity.NearbyListBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }
    static class ViewHolder {
        @BindView(R.id.shapeImg)
        ShapeImageView shapeImg;
        @BindView(R.id.img_online_state)
        ShapeImageView imgOnlineState;
        @BindView(R.id.tv_show_online_state)
        TextView tvShowOnlineState;
        @BindView(R.id.showOnlineState)
        LinearLayout showOnlineState;
        @BindView(R.id.tv_show_nickName)
        TextView tvShowNickName;
        @BindView(R.id.img_gender)
        ImageView imgGender;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.ttv_videoPrice)
        TextView ttvVideoPrice;
        @BindView(R.id.ll_video_price)
        LinearLayout llVideoPrice;
        @BindView(R.id.tv_voicePrice)
        TextView tvVoicePrice;
        @BindView(R.id.ll_voice_price)
        LinearLayout llVoicePrice;
        @BindView(R.id.ll_show_ageAndMore)
        LinearLayout llShowAgeAndMore;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
