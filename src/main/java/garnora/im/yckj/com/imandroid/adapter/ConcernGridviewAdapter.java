/*
 * Shows followed users in a grid: avatar, online status, nickname, age, and video and voice
 * prices, with the prices hidden for gender 0. getCount, getItem and getView all read the datas
 * list; setData swaps that list and asks the grid to redraw. Cells are recycled through ViewHolder
 * tags, so each branch in getView sets both states of every view it touches.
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
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

/**
 * Grid adapter for followed users. It keeps its own list reference next to ArrayAdapter's, and
 * getCount, getItem and getView use only datas.
 */
public class ConcernGridviewAdapter extends ArrayAdapter<ConcernListEntity.FollowListBean> {
    /**
     * Starts as the same list that was handed to ArrayAdapter and diverges after the first
     * setData.
     */
    private List<ConcernListEntity.FollowListBean> datas;
    private Context context;

    public ConcernGridviewAdapter(Context context, List<ConcernListEntity.FollowListBean> objects) {
        // Layout resource 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, objects);
        this.context = context;
        this.datas = objects;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ConcernListEntity.FollowListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The null root means the layout root's params are not applied. The holder is kept as
            // the tag so recycled cells skip the lookups.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConcernListEntity.FollowListBean filledAnchor = datas.get(position);
        // Glide loads the avatar asynchronously into the recycled image view, and a failed load
        // shows default_image.
        Glide.with(context).load(filledAnchor.getAvatar())
                .error(context.getResources().getDrawable(R.drawable.default_image))
                .into(holder.shapeImg);

        int gender = filledAnchor.getGender();
        // INVISIBLE rather than GONE keeps the price rows' space, so the rest of the cell does not
        // shift with gender.
        if (gender == 0) {

            holder.imgGender.setImageResource(R.mipmap.male_bg);
            holder.llVoicePrice.setVisibility(View.INVISIBLE);
            holder.llVideoPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.imgGender.setImageResource(R.mipmap.female_bg);
            // Recycled views may still have the prices hidden
            holder.llVoicePrice.setVisibility(View.VISIBLE);
            holder.llVideoPrice.setVisibility(View.VISIBLE);
        }


        int onlineState = filledAnchor.getOnlinestate();
        // An onlineState of 0 is shown as online; any other value, not just 1, is shown as
        // offline.
        if (onlineState == 0) {
            holder.tvShowOnlineState.setText(R.string.online);
            holder.imgOnlineState.setImageResource(R.mipmap.online_green);
        } else {
            holder.tvShowOnlineState.setText(R.string.online_not);
            holder.imgOnlineState.setImageResource(R.mipmap.not_online_gray);
        }

        holder.tvShowNickName.setText(filledAnchor.getNickname());
        // The age is followed by 岁, so 23 becomes 23岁.
        holder.tvAge.setText(filledAnchor.getAge() + "岁");
        // Appending an empty string hands setText a string. A bare int would be taken as a string
        // resource id.
        holder.ttvVideoPrice.setText(filledAnchor.getVideoprice() + "");

        holder.tvVoicePrice.setText(filledAnchor.getVoiceprice() + "");


        return convertView;
    }

    /**
     * Replaces only datas, not ArrayAdapter's internal list, so ArrayAdapter methods that are not
     * overridden here can still return the old objects.
     */
    public void setData(List<ConcernListEntity.FollowListBean> follow) {
        this.datas = follow;
        this.notifyDataSetChanged();
    }

    /**
     * Views of one grid cell, filled by ButterKnife.bind in the constructor.
     */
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
