/*
 * Holder for text message rows on both sides. It adds a content text view and an avatar image to
 * the inherited time and tips views.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;

public class ViewHolderTxt extends ComViewHolder {

    public TextView tv_txt_content;
    public ImageView tv_com_head_portrait;

    public ViewHolderTxt(View view){
        super(view);

        tv_txt_content = (TextView) view.findViewById(R.id.tv_txt_content);
        tv_com_head_portrait = (ImageView) view.findViewById(R.id.tv_com_head_portrait);
    }
}
