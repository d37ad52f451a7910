package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;

/**
 * 个人主页的相册格子
 */
public class PhotoAdapter extends ArrayAdapter<PhoneListBean> {

    /**
     * ArrayAdapter holds the items, and getItem(position) below reads them from there.
     */
    public PhotoAdapter(Context context, int resource, List<PhoneListBean> datas) {
        super(context, resource, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_photo, parent, false);
        }
        // Glide replaces any earlier request on a reused cell's ImageView. default_image is shown
        // when the file URL fails to load.
        Glide.with(getContext()).load(getItem(position).getFileurl()).error(R.drawable.default_image)
                .into((ImageView) convertView.findViewById(R.id.img_photo));
        return convertView;
    }
}
