/*
 * Binds a text-message row. The common helper sets the portrait, then EmojiUtil turns the message
 * text into a spannable with emoji, which is shown. If that throws an IOException, the raw text is
 * shown instead.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder;

import android.content.Context;
import android.text.SpannableString;

import com.hankkin.library.emoji.EmojiUtil;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.List;

import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderTxt;

public class DoHolderTxt {

    public static void setContents(Context context,ViewHolderTxt holder,List<Message> chatLists,int position) {
        DoHolderCommon.setPortraitUri(context,
               holder.tv_com_head_portrait,
                chatLists,
                position);

        System.out.println("当前消息的内容4="+position+"   "+chatLists.get(position).getContent().getClass().toString()+"  "+chatLists.get(position).getObjectName());
        // The content is cast without a check, so this binder must be called only for rows whose
        // content is a TextMessage.
        TextMessage textMessage = (TextMessage) chatLists.get(position).getContent();
        try {
            SpannableString spannableText = EmojiUtil.handlerEmojiText(context, holder.tv_txt_content, textMessage.getContent());
            holder.tv_txt_content.setText(spannableText);
        } catch (IOException e) {
            e.printStackTrace();
            holder.tv_txt_content.setText(textMessage.getContent());
        }
    }

}
