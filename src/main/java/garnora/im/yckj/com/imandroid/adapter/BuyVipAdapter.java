/*
 * Fills a grid of VIP products with one cell per product. Each cell shows the product's name, its
 * price with a ￥ prefix, a badge when the name contains 永久, and an activation label whose colour
 * and icon follow one adapter-wide flag. getView reuses cells through ViewHolder tags. setData
 * changes only that flag, not the list, and asks every visible cell to redraw.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;

public class BuyVipAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty default with its argument, so getCount relies on that
     * argument not being null.
     */
    List<ProductListEntity.ProductListBean> productList = new ArrayList<>();
    /**
     * Applies to every cell at once, not to individual products.
     */
    boolean isForever = false;

    public BuyVipAdapter(Context context, List<ProductListEntity.ProductListBean> productList, boolean isForever) {
        this.context = context;
        this.productList = productList;
        this.isForever = isForever;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(boolean isForever) {
        this.isForever = isForever;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's params are not applied. Storing
            // the holder as the tag lets recycled cells skip the id lookups.
            convertView = layoutInflater.inflate(R.layout.item_gridview_vip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String productName = productList.get(position).getProductName();
        holder.howLong.setText(productName);
        double price = productList.get(position).getProductAmout();
        // The double is concatenated as Java prints it, so an amount of 30 shows as ￥30.0 and 29.9
        // shows as ￥29.9.
        holder.tvPrice.setText("￥" + price);
        // A null product name makes contains throw. The exception is only logged, and the badge
        // keeps whatever visibility the recycled cell last had.
        try {
            if (productList.get(position).getProductName().contains("永久")) {
                holder.tvYellowVip.setVisibility(View.VISIBLE);
            } else {
                holder.tvYellowVip.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The else branch restores item_gridview_vip's colour and empty icon on recycled cells.
        if (isForever) {
            // In forever mode every cell gets the light text colour and the activate_black icon.
            holder.tvRedGoToOpenVip.setTextColor(context.getResources().getColor(R.color.colorWhite_light));
            holder.imgRedGoToOpenVip.setImageDrawable(context.getResources().getDrawable(R.mipmap.activate_black));
        } else {
            holder.tvRedGoToOpenVip.setTextColor(0xFF333333);
            holder.imgRedGoToOpenVip.setImageDrawable(null);
        }


        return convertView;
    }

    /**
     * Holds one cell's views. The constructor fills the annotated fields through the matching
     * binding class.
     */
    static class ViewHolder {
        @BindView(R.id.howLong)
        TextView howLong;
        @BindView(R.id.tv_yellow_vip)
        TextView tvYellowVip;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_red_go_to_open_vip)
        TextView tvRedGoToOpenVip;
        @BindView(R.id.img_red_go_to_open_vip)
        ImageView imgRedGoToOpenVip;
        @BindView(R.id.toOpenVipForever)
        LinearLayout toOpenVipForever;
        @BindView(R.id.ll_forever)
        LinearLayout llForever;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
