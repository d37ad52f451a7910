/*
 * Holder for voice message rows. It has the same ids as the text holder but is a separate class,
 * so ChatAdapter's instanceof checks send it to the voice binder.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;

public class ViewHolderVoice extends ComViewHolder {

    public TextView tv_txt_content;
    public ImageView tv_com_head_portrait;

    public ViewHolderVoice(View view){
        super(view);

        tv_txt_content = (TextView) view.findViewById(R.id.tv_txt_content);
        tv_com_head_portrait = (ImageView) view.findViewById(R.id.tv_com_head_portrait);
    }
}
