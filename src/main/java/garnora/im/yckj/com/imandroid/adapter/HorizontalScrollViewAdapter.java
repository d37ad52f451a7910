/*
 * Provides adapter-style access to a list of PhoneListBean photos, each shown as a ShapeImageView
 * loaded from the photo's file URL. It does not extend any Android adapter class, so it has no
 * data-change notifications, and its counts and views come straight from the list passed to the
 * constructor. The style string picks between a smaller and a bigger item layout. View reuse
 * follows the usual pattern: the holder is created with a new view, stored in its tag and read
 * back when that view is passed in again.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class HorizontalScrollViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PhoneListBean> mDatas;
    /**
     * Compared with equals in getView to choose the item layout. It is read only when a new view
     * is inflated.
     */
    private String style="";

    public HorizontalScrollViewAdapter(Context context, List<PhoneListBean> datas,String style)
    {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.style = style;
    }

    public int getCount()
    {
        return mDatas.size();
    }

    public Object getItem(int position)
    {
        return mDatas.get(position);
    }

    public long getItemId(int position)
    {
        // The id is just the position, so it changes whenever items shift in the list.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // "smaller" selects item_index_gallery_item, and "bigger" selects
            // item_index_gallery_bigger.
            if (style.equals("smaller")){
                // Inflating with parent and false gives the view the parent's layout parameters
                // without adding it to the parent.
                convertView = mInflater.inflate(R.layout.item_index_gallery_item, parent, false);
            }else if (style.equals("bigger")){
                convertView = mInflater.inflate(R.layout.item_index_gallery_bigger,parent,false);
            }

            // Both layouts are expected to contain id_index_gallery_item_image, since the lookup
            // is the same for either style.
            viewHolder.mImg = convertView
                    .findViewById(R.id.id_index_gallery_item_image);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String url = mDatas.get(position).getFileurl();
        // The photo loads in the background, and the default_image resource is shown if loading
        // fails.
        Glide.with(mContext)
                .load(url)
                .error(R.drawable.default_image)
                .into(viewHolder.mImg);

        return convertView;
    }

    private class ViewHolder
    {
        ShapeImageView mImg;
    }

}
