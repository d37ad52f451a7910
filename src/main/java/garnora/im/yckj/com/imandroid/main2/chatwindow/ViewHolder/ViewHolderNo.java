/*
 * Holder for messages that are not text, voice or image; it adds one tips text view.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder;

import android.view.View;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;

public class ViewHolderNo extends ComViewHolder {

    public TextView tv_no_tips;
    public ViewHolderNo(View view){
        super(view);

        tv_no_tips = (TextView)view.findViewById(R.id.tv_no_tips);
    }
}
