/*
 * Binds the row for unsupported message types: whatever the message, it shows a fixed notice
 * saying the current message is not supported.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder;

import android.content.Context;

import io.rong.imlib.model.Message;

import java.util.List;

import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderNo;

public class DoHolderNo {
    public static void setContents(Context context,ViewHolderNo holder,List<Message> chatLists,int position) {
        holder.tv_no_tips.setText("当前消息不支持");
    }
}
