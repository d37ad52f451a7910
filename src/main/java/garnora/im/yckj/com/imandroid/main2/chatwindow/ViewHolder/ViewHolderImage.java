/*
 * Holder for image message rows, received or sent. It adds an avatar image and an image content
 * view to the inherited time and tips views.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder;

import android.view.View;
import android.widget.ImageView;

import garnora.im.yckj.com.imandroid.R;

public class ViewHolderImage extends ComViewHolder {

    public ImageView tv_com_head_portrait;
    public ImageView tv_image_content;

    public ViewHolderImage(View view){
        super(view);

        tv_com_head_portrait = (ImageView) view.findViewById(R.id.tv_com_head_portrait);
        tv_image_content = (ImageView) view.findViewById(R.id.tv_image_content);
    }
}
