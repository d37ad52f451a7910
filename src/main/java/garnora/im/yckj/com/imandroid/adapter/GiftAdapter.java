/*
 * Turns a list of UserGiftEntity.ListBean gifts into rows that show a gift picture, its name and a
 * count. When the list passes no reusable view, getView inflates adapter_item_gift_view, binds a
 * ViewHolder to it and keeps that holder in the view's tag. A reused view only needs its tag read
 * back. On every call the name, count and image are written again, so nothing from the row's
 * earlier item stays visible. Items come from the datas field, which points at the list that was
 * also given to ArrayAdapter.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserGiftEntity;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class GiftAdapter extends ArrayAdapter<UserGiftEntity.ListBean>{

    private Context context;
    private List<UserGiftEntity.ListBean> datas;

    public GiftAdapter(@NonNull Context context, int resource, @NonNull List<UserGiftEntity.ListBean> datas) {
        super(context, resource, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_gift_view,null);
            viewHolder = new ViewHolder(convertView);
            // The tag is where the else branch below finds the holder again, so both branches must
            // agree on it.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.giftName.setText(""+datas.get(position).getGiftName());
        // A count of 5 becomes the text " x 5".
        viewHolder.giftCount.setText(" x "+datas.get(position).getGiftCount());

        final String giftUrl = datas.get(position).getGiftUrl();
        // The image loads in the background and falls back to default_image on failure. Because
        // each call targets the holder's own view, a newer load replaces the older one when the
        // row is reused.
        Glide.with(context)
                .load(giftUrl)
                .error(context.getResources().getDrawable(R.drawable.default_image))
                .into(viewHolder.shapeImg);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.shapeImg)
        ShapeImageView shapeImg;
        @BindView(R.id.gift_name)
        TextView giftName;
        @BindView(R.id.gift_count)
        TextView giftCount;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
