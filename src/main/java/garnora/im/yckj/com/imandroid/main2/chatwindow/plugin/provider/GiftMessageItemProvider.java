/*
 * Renders gift messages as chat items. newView inflates the layout and caches its text and image
 * views in a ViewHolder stored as the view tag. bindView words the first line by message
 * direction, shows the gift name with a fixed count of one and loads the gift image through Glide.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.callkit.entity.GiftEntity;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import garnora.im.yckj.com.imandroid.R;

@ProviderTag(messageContent = GiftEntity.class)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftEntity> {


    /**
     * Kept from newView for the Glide call in bindView, so newView must run first.
     */
    private Context context;

    class ViewHolder {
        TextView text0;
        TextView message;

        ImageView img_show_gift;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_message, null);
        ViewHolder holder = new ViewHolder();
        holder.text0 = (TextView) view.findViewById(R.id.text0);

        holder.message = (TextView) view.findViewById(R.id.text1);

        holder.img_show_gift = (ImageView) view.findViewById(R.id.img_show_gift);


        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int i, GiftEntity giftMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Outgoing messages read as sender name then "gives", incoming ones as "received" then
        // sender name. Both use the name carried in the message, not a user info lookup.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.text0.setText(giftMessage.getSenderName() + "  赠送  ");
        } else {
            holder.text0.setText(" 收到  " + giftMessage.getSenderName() + " ");
        }
        // The count is always 1, so a gift named "Rose" shows as "Rose x1".
        holder.message.setText(giftMessage.getGiftName() + " x" + 1);

        Glide.with(context)
                .load(giftMessage.getGiftUrl())
                .into(holder.img_show_gift);

    }

    @Override
    public Spannable getContentSummary(GiftEntity giftMessage) {
        // The gift name is the only summary text.
        return new SpannableString(giftMessage.getGiftName());
    }

    @Override
    public void onItemClick(View view, int i, GiftEntity giftMessage, UIMessage uiMessage) {

    }
}
