/*
 * Fills a grid with album photos from a PhoneListBean list, plus one extra "add" cell while fewer
 * than nine photos are present. getCount adds that slot, and getView chooses per position between
 * showing a photo and showing the gray plus placeholder. Cells are recycled through a ViewHolder
 * stored as the view's tag.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import garnora.im.yckj.com.imandroid.MyApplication;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class AlbumAdapter extends BaseAdapter {

    private Context context;
    private List<PhoneListBean> datas;

    public AlbumAdapter(@NonNull Context context, @NonNull List<PhoneListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Example: 3 photos give 4 cells, the fourth being the plus cell; 9 or more photos give
        // exactly that many cells and no plus cell.
        if (datas.size() < 9) {
            return datas.size() + 1;
        } else {
            return datas.size();
        }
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
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (null == v) {
            v = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.adapter_item_photo_view, null);
            holder = new ViewHolder(v);
            // The close icon is also stored under the R.id.img_close key, so code holding only the
            // cell can reach it without the holder.
            v.setTag(R.id.img_close, holder.imgClose);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // A position at or past the list's end can only be the extra plus slot from getCount. Both
        // branches set all three visibilities because a recycled cell may arrive in the other
        // state.
        if (position < datas.size()) {
            holder.imgClose.setVisibility(View.VISIBLE);
            holder.rlBase.setVisibility(View.VISIBLE);
            holder.rlDefault.setVisibility(View.GONE);
            String url = datas.get(position).getFileurl();
            Glide.with(context)
                    .load(url)
                    .error(context.getResources().getDrawable(R.drawable.default_image))
                    .into(holder.shapeImg);
        } else {
            holder.imgClose.setVisibility(View.GONE);
            holder.rlBase.setVisibility(View.GONE);
            holder.rlDefault.setVisibility(View.VISIBLE);
            holder.shapeImgDefault.setImageResource(R.mipmap.plus_gray);
        }
        return v;
    }

    /**
     * Replaces only the list reference; getCount and getView read the new list the next time the
     * grid asks for them.
     */
    public void setData(List<PhoneListBean> datas){
        this.datas = datas;
    }



    static
    class ViewHolder {
        @BindView(R.id.img_close)
        ImageView imgClose;
        @BindView(R.id.shapeImg)
        ShapeImageView shapeImg;
        @BindView(R.id.rl_base)
        RelativeLayout rlBase;
        @BindView(R.id.shapeImg_default)
        ShapeImageView shapeImgDefault;
        @BindView(R.id.rl_default)
        RelativeLayout rlDefault;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
