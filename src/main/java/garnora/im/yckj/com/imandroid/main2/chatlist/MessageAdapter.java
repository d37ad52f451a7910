/*
 * Binds a list of Rong conversations to chat-list rows, each showing the last-message time, a
 * short text for the latest message, an unread badge, and the peer's name and avatar. Inflated
 * rows are reused through a ViewHolder kept in the view tag. When fromWhere equals the
 * system-message label, the name is fixed and the avatar comes from the latest message's sender
 * info. Otherwise getUserInfoById fetches the profile on a new thread and fills the row on the
 * main thread, but only if the name view's tag still holds the same target id.
 */
package garnora.im.yckj.com.imandroid.main2.chatlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is stored as passed, and count, items and ids all read from it, so the caller's
     * changes appear on the next refresh.
     */
    private List<Conversation> data;
    /**
     * Compared in getView against the system-message label to choose between a fixed name and a
     * per-user profile request.
     */
    String fromWhere;

    public MessageAdapter(Context context, List<Conversation> data,String fromWhere) {
        this.context = context;
        this.data = data;
        this.fromWhere=fromWhere;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params in the item XML are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.main2_chatlist_messageadapter_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_Icon =  convertView.findViewById(R.id.tv_icon);
            viewHolder.tv_Name =  convertView.findViewById(R.id.tv_name);
            viewHolder.tv_Content = convertView.findViewById(R.id.tv_content);
            viewHolder.tv_Time =  convertView.findViewById(R.id.tv_time);
            viewHolder.tv_Count = convertView.findViewById(R.id.tv_count);

            // The holder is kept in the tag so recycled rows skip the five findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding, such as a conversation with no latest message, is printed
        // and the row is returned partly bound.
        try {
            //根据position获取会话数据
            Conversation  conversation= data.get(position);
            RongIM.getInstance();
            //会话的目标ID,即聊天对象
            String targetId = conversation.getTargetId();
            //最后一条消息的接受时间
            String time = TimeUtil.converTime(context,conversation.getReceivedTime());
            viewHolder.tv_Time.setText(time+"");
            //获取最后一条消息的内容
            String latestMessageType = conversation.getLatestMessage().getClass().getSimpleName();
            //判断最后一条消息内容，显示在会话的列表中
            String lastMessageContent = "";
            if(latestMessageType==null){
                lastMessageContent = "null";
            }else if (latestMessageType.equals("TextMessage")) {
                lastMessageContent = ((TextMessage) conversation.getLatestMessage()).getContent();
            } else if (latestMessageType.equals("VoiceMessage")) {
                lastMessageContent = "[语音]";
            } else if (latestMessageType.equals("ImageMessage")) {
                lastMessageContent = "[图片]";
            } else if (latestMessageType.equals("GiftEntity")) {
                lastMessageContent = "[礼物]";
            } else if (latestMessageType.equals("GetGiftMessage")) {
                lastMessageContent = "[索要礼物]";
            } else if (latestMessageType.equals("CallSTerminateMessage")){
                lastMessageContent = "[音视频通话]";
            }
            //显示对应的消息内容
            viewHolder.tv_Content.setText(lastMessageContent+"");

            int unreadMessageCount = conversation.getUnreadMessageCount();
            // Zero hides the badge with INVISIBLE, which keeps its space so the row does not
            // shift; a count of 3 shows "3".
            if(unreadMessageCount==0){
                viewHolder.tv_Count.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.tv_Count.setVisibility(View.VISIBLE);
                viewHolder.tv_Count.setText(unreadMessageCount+"");
            }
            if("系统消息".equals(fromWhere)){
                viewHolder.tv_Name.setText("系统消息");
                // The portrait is taken from the sender info attached to the latest message, not
                // from a profile request.
                String urlPath = String.valueOf(conversation.getLatestMessage().getUserInfo().getPortraitUri());
                if(urlPath!=null&&!urlPath.equals("")){
                    // Placeholder and error use the same drawable, so a failed load looks the same
                    // as one still loading.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.glide_bg_loading)
                            .error(R.drawable.glide_bg_loading);
                    Glide.with(context).load(urlPath)
                            .apply(requestOptions)
                            .into(viewHolder.tv_Icon);
                }else{
                    // Setting the drawable directly also clears any avatar a recycled row still
                    // showed.
                    viewHolder.tv_Icon.setImageDrawable(context.getResources().getDrawable(R.drawable.glide_bg_loading));
                }
            }else{
                // Each bind starts a new request; the row is tagged with its target so that an
                // earlier, slower reply for a recycled row is dropped instead of showing another user.
                viewHolder.tv_Name.setTag(targetId);
                getUserInfoById(targetId,viewHolder.tv_Name ,viewHolder.tv_Icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder {
        ShapeImageView tv_Icon;
        TextView tv_Name;
        TextView tv_Content;
        TextView tv_Time;
        TextView tv_Count;
    }

    /**
     * 根据用户id获取昵称和头像并显示
     */
    private void getUserInfoById(String targetId,TextView textView,ShapeImageView imageView) {
        // Reads the login token from the app's shared-preference store and sends it with the
        // request.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", context, "yykjandroidaccount_token");

        Page page = new Page();
        // A non-numeric target id makes Integer.valueOf throw, which reaches the catch in getView
        // and leaves name and icon unchanged.
        page.setUserId(Integer.valueOf(targetId));
        // The request runs on a new thread, and the result is delivered on the main thread because
        // it writes to views.
        ApiEngine.getInstance().getApiService().getUserInfoById(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserInfoEntity>(context) {
                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        // A null entity is skipped along with replies for a row that has since
                        // been rebound to another target.
                        if(userInfoEntity!=null&&targetId.equals(textView.getTag())){
                            UserInfoEntity.UserBean user = userInfoEntity.getUser();
                            user.getId();
                            String userAvatar = user.getAvatar();
                            String userName = user.getNickname();

                            textView.setText(userName);

                            RequestOptions requestOptions = new RequestOptions()
                                    .placeholder(R.drawable.glide_bg_loading)
                                    .error(R.drawable.glide_bg_loading);
                            Glide.with(context)
                                    .load(userAvatar)
                                    .apply(requestOptions)
                                    .into(imageView);

                        }
                    }

                    // Errors are ignored, so the row keeps whatever name and icon it already
                    // showed.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }
}
