/*
 * Fills one row per gift entry with its name, price and image. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag and looks the entry up by position in the list given
 * to the constructor. It loads the image with Glide and falls back to a bundled drawable when
 * loading fails.
 */
package io.rong.callkit.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.callkit.R;
import io.rong.callkit.entity.GiftConfigEntity;

import java.util.List;

public class GiftBaseAdapter_r extends ArrayAdapter<GiftConfigEntity.ListBean> {

    private List<GiftConfigEntity.ListBean> datas;
    private Context context;

    public GiftBaseAdapter_r(@NonNull Context context, int resource, @NonNull List<GiftConfigEntity.ListBean> objects) {
        super(context, resource, objects);
        this.context=context;
        // Holds the caller's list reference, which getView indexes by position.
        this.datas =objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in the tag, so the five child lookups run
        // only when a new row is inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.adapter_item_gift_view, null);
            holder = new ViewHolder();

            holder.giftName = (TextView) convertView.findViewById(R.id.gift_name);
            holder.shapeImg = (ImageView) convertView.findViewById(R.id.shapeImg);
            holder.diamondAndCount = (LinearLayout) convertView.findViewById(R.id.diamond_and_count);
            holder.giftCount = (TextView) convertView.findViewById(R.id.gift_count);
            holder.tvDiamondCount = (TextView) convertView.findViewById(R.id.tv_diamond_count);
            convertView.setTag(holder);
        }
        GiftConfigEntity.ListBean listBean = datas.get(position);

        // String concatenation turns the value into text, so a null name shows as the word null
        // instead of failing.
        holder.giftName.setText(""+listBean.getGiftName());
        // The count view is always hidden and the price row shown, which resets any state left on
        // a recycled row.
        holder.giftCount.setVisibility(View.GONE);
        holder.diamondAndCount.setVisibility(View.VISIBLE);

        holder.tvDiamondCount.setText(""+listBean.getGiftPrice());

        String img_url=listBean.getGiftUrl();
        Glide.with(context).load(img_url).error(context.getResources().getDrawable(R.drawable.gift_1)).into(holder.shapeImg);

        return convertView;
    }
     class ViewHolder {
        ImageView shapeImg;
        TextView giftName;
        TextView giftCount;
        LinearLayout diamondAndCount;
        TextView tvDiamondCount;

    }
}
