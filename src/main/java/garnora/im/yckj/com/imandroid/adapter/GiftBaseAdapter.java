/*
 * Lets the user pick a gift from a catalog of GiftConfigEntity.ListBean entries, each shown with a
 * picture, a name and a price. One position can be marked as chosen, and getView paints that row
 * with the checked background and every other row with the unchecked one. setChoosePosition only
 * stores the index. Rows that are already on screen change only once the list redraws them, for
 * example after notifyDataSetChanged. Views are reused the same way as in the other gift adapters,
 * with the holder kept in the row's tag.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class GiftBaseAdapter extends ArrayAdapter<GiftConfigEntity.ListBean> {

    /**
     * -1 matches no position, so no row is highlighted until a choice is stored.
     */
    private int choosePosition = -1;
    private Context context;
    private List<GiftConfigEntity.ListBean> datas;
    public GiftBaseAdapter(@NonNull Context context, int resource, @NonNull List<GiftConfigEntity.ListBean> datas) {
        super(context, resource, datas);
        this.context = context;
        this.datas = datas;
    }

    public void setChoosePosition(int choosePosition){
        this.choosePosition = choosePosition;
    }
    public int getChoosePosition(){
        return choosePosition;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_gift_view,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GiftConfigEntity.ListBean bean = datas.get(position);
        viewHolder.giftName.setText(""+bean.getGiftName());
        // This layout also has a count view. Here the count is hidden and the price group shown,
        // and both are set on every call rather than left to the layout's defaults.
        viewHolder.giftCount.setVisibility(View.GONE);
        viewHolder.diamondAndCount.setVisibility(View.VISIBLE);
        // Concatenating turns the price into text. If the getter returns an int, passing it on its
        // own would pick the setText overload that takes a resource id.
        viewHolder.tvDiamondCount.setText(""+bean.getGiftPrice());
        final String giftUrl = bean.getGiftUrl();
        Glide.with(context)
                .load(giftUrl)
                .error(context.getResources().getDrawable(R.mipmap.gift_1))
                .into(viewHolder.shapeImg);
        // With choosePosition 2, only the row at position 2 gets bg_gift_checked. Because both
        // branches set a background, a reused view that was checked before loses its highlight.
        if (choosePosition == position){
            viewHolder.realCheck.setBackgroundResource(R.drawable.bg_gift_checked);
        }else{
            viewHolder.realCheck.setBackgroundResource(R.drawable.bg_gift_unchecked);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.shapeImg)
        ShapeImageView shapeImg;
        @BindView(R.id.gift_name)
        TextView giftName;
        @BindView(R.id.gift_count)
        TextView giftCount;
        @BindView(R.id.tv_diamond_count)
        TextView tvDiamondCount;
        @BindView(R.id.diamond_and_count)
        LinearLayout diamondAndCount;
        @BindView(R.id.real_check)
        RelativeLayout realCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
