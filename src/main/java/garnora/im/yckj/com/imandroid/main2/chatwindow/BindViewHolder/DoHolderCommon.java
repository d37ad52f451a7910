/*
 * Static helpers shared by the chat-row binders. They fill the time label, the fee notice shown
 * only above the first row, and the sender portrait, each reading the Message at the given
 * position of the list. The image, text and voice binders call the portrait helper before they
 * bind their own content.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.rong.imlib.model.Message;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ComViewHolder;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;

public class DoHolderCommon {

    /**
     * TimeUtil.converTime formats the received timestamp; appending an empty string turns a null
     * result into the text "null".
     */
    public static void setCommonTime(Context context, ComViewHolder holder, List<Message> chatLists, int position) {
        String time = TimeUtil.converTime(context, chatLists.get(position).getReceivedTime());//获取对话的时间
        holder.tv_com_time.setText(time + "");
    }

    /**
     * Row 0 shows the pricing notice (2 diamonds per message, 35 per minute of voice, 50 per
     * minute of video). Every other row hides it, which also resets a recycled holder that last
     * showed row 0.
     */
    public static void setCommonTips(Context context, ComViewHolder holder, List<Message> chatLists, int position) {
        //判断 第一条消息 判断是否显示 提示
        if (position == 0) {
            holder.tv_com_tips.setText("私信2钻石/条  语音35钻石/分钟  视频50钻石/分钟");
            holder.tv_com_tips.setVisibility(View.VISIBLE);
        } else {
            holder.tv_com_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure along the getContent/getUserInfo/getPortraitUri chain, including a null user
     * info, is caught and printed, and the view shows the loading drawable like an empty portrait;
     * either way an earlier load into the recycled view is cleared first.
     */
    public static void setPortraitUri(Context context, ImageView view, List<Message> chatLists, int position) {
        String portraitUri = "";
        try {
            portraitUri = chatLists.get(position).getContent().getUserInfo().getPortraitUri().toString();
            if (portraitUri == null || portraitUri.equals("")) {
                // Clearing first stops an earlier Glide request on this recycled view from later
                // replacing the loading drawable.
                Glide.with(context).clear(view);
                view.setImageDrawable(context.getResources().getDrawable(R.drawable.glide_bg_loading));
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.glide_bg_loading)
                        .error(R.drawable.glide_bg_loading);
                Glide.with(context).load(portraitUri).apply(options).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Glide.with(context).clear(view);
            view.setImageDrawable(context.getResources().getDrawable(R.drawable.glide_bg_loading));
        }
    }

}
