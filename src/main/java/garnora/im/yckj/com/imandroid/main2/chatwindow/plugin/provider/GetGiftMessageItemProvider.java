/*
 * Renders gift-request messages as centered items with no portrait. newView inflates the layout
 * once and keeps its child views in a ViewHolder stored as the view tag. bindView fills them with
 * the sender's cached name, the gift name and an image loaded through Glide.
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

import io.rong.callkit.entity.GetGiftMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

import garnora.im.yckj.com.imandroid.R;

@ProviderTag(messageContent = GetGiftMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = true)
public class GetGiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GetGiftMessage> {

    /**
     * Saved by newView and used by Glide in bindView, so bindView depends on newView having run on
     * this provider first.
     */
    private Context context;

    class ViewHolder {
        TextView text0;
        TextView message;
        TextView user;

        ImageView img_show_gift;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        this.context = context;
        // Inflated with no parent, so the layout params of the item layout's root are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_get_gift_message, null);
        ViewHolder holder = new ViewHolder();
        holder.text0 = (TextView) view.findViewById(R.id.text0);

        holder.user = (TextView) view.findViewById(R.id.text2);

        holder.message = (TextView) view.findViewById(R.id.text1);

        holder.img_show_gift = (ImageView) view.findViewById(R.id.img_show_gift);


        // The tag carries the holder, so bindView reuses the looked-up views instead of searching
        // again for recycled items.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int i, GetGiftMessage getGiftMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();


        String user = uiMessage.getSenderUserId();
        // Read from the user info cache. With no entry, the name field is cleared so a recycled
        // view never shows an earlier sender's name.
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(user);
        if (info != null) {
            holder.user.setText(info.getName());
        } else {
            holder.user.setText("");
        }


        holder.text0.setText("想要");
        // The count is fixed at one; only the gift name and image URL come from the message.
        holder.message.setText("1个" + getGiftMessage.getGiftName());


        Glide.with(context)
                .load(getGiftMessage.getGiftUrl())
                .into(holder.img_show_gift);

    }

    @Override
    public Spannable getContentSummary(GetGiftMessage getGiftMessage) {
        // The conversation summary is just the gift name.
        return new SpannableString(getGiftMessage.getGiftName());
    }

    @Override
    public void onItemClick(View view, int i, GetGiftMessage getGiftMessage, UIMessage uiMessage) {
    }
}
