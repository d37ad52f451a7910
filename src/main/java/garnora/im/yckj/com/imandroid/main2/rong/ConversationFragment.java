package garnora.im.yckj.com.imandroid.main2.rong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import garnora.im.yckj.com.imandroid.R;

/**
 * The chat body of one conversation (from the rong:// uri: path ".../conversation/<type>", query
 * targetId): its messages, each drawn by the item provider registered for its content or as
 * text, voice or image; an input bar that sends text or records voice; shortcut buttons for
 * image, voice call, video call and gift (sendImage/sendPhone/sendVideo/sendGift, for subclasses);
 * and the plugin board (RongExtension). A message whose send failed shows a resend icon.
 */
public class ConversationFragment extends UriFragment {
    /** Moving this far up while recording arms cancelling. */
    private static final int CANCEL_OFFSET = 150;
    /**
     * Created once in onCreate and placed into the layout in onCreateView.
     */
    protected RongExtension mRongExtension;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    /**
     * Kept oldest first, the order the adapter shows them.
     */
    private final List<Message> mMessages = new ArrayList<>();
    /**
     * Messages whose send reported an error. They show the resend icon until resent.
     */
    private final Set<Message> mFailed = new HashSet<>();
    private BaseAdapter mAdapter;
    private EditText mEditText;
    private Button mVoiceButton;
    /**
     * Y of the down touch on the voice button; moves are measured from it.
     */
    private float mLastTouchY;
    /**
     * Whether cancelling is armed. Only changes of this are passed to the recorder.
     */
    private boolean mUpDirection;

    /**
     * One callback serves every send, so any error marks that message failed.
     */
    private final IRongCallback.ISendMessageCallback mSendCallback = new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(Message message) {
        }

        @Override
        public void onSuccess(Message message) {
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            mFailed.add(message);
            // The adapter exists only once the view has been made.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getUri();
        mTargetId = uri.getQueryParameter("targetId");
        // The last path segment names the type, e.g. "private" becomes PRIVATE; an unknown name
        // throws. Locale.US keeps "i" upper-casing to "I" under every device locale.
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        // Made here rather than with the view, so a subclass can use the plugins from its onCreate.
        mRongExtension = new RongExtension(getActivity());
        mRongExtension.setFragment(this);
        mRongExtension.setConversation(mConversationType, mTargetId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main2_rong_conversation_fragment, container, false);
        final ViewGroup extensionBoard = view.findViewById(R.id.rc_extension);
        extensionBoard.addView(mRongExtension);
        mEditText = view.findViewById(R.id.rc_edit_text);
        mVoiceButton = view.findViewById(R.id.rc_audio_input_toggle);
        // Swaps the text field for the hold-to-talk button and back.
        view.findViewById(R.id.rc_voice_toggle).setOnClickListener(v -> {
            boolean toVoice = mEditText.getVisibility() == View.VISIBLE;
            mEditText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
            mVoiceButton.setVisibility(toVoice ? View.VISIBLE : View.GONE);
        });
        // Every touch is consumed so the button keeps receiving moves and the up. The label is
        // reset even when recording was skipped for lack of permission.
        mVoiceButton.setOnTouchListener((v, event) -> {
            onVoiceInputToggleTouch(v, event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mVoiceButton.setText("按住 说话");
            }
            return true;
        });
        view.findViewById(R.id.rc_plugin_toggle).setOnClickListener(v -> onPluginToggleClick(v, extensionBoard));
        // Whitespace-only text is not sent, but other text is sent untrimmed, as typed.
        view.findViewById(R.id.rc_send_toggle).setOnClickListener(v -> {
            String text = mEditText.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                onSendToggleClick(v, text);
            }
        });
        view.findViewById(R.id.rc_btn_image).setOnClickListener(v -> sendImage());
        view.findViewById(R.id.rc_btn_phone).setOnClickListener(v -> sendPhone());
        view.findViewById(R.id.rc_btn_video).setOnClickListener(v -> sendVideo());
        view.findViewById(R.id.rc_btn_gift).setOnClickListener(v -> sendGift());
        mAdapter = new MessageAdapter();
        ((ListView) view.findViewById(R.id.rc_list)).setAdapter(mAdapter);
        // Tied to the view's lifetime; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /** Marks the conversation read and loads its latest messages. */
    @Override
    protected void initFragment(Uri uri) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
        // -1 starts from the newest message; at most 100 are fetched.
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mMessages.clear();
                        // Inserting each at the front reverses the returned order, keeping the
                        // list oldest first.
                        for (Message message : messages) {
                            mMessages.add(0, message);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** Every message the kit stores (sent or received) is posted here; this conversation's are shown and marked read. */
    public void onEventMainThread(Message message) {
        // The contains check keeps a message already shown from being added twice.
        if (message.getConversationType() == mConversationType && mTargetId.equals(message.getTargetId())
                && !mMessages.contains(message)) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
            mMessages.add(message);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on, so a plugin that started an activity receives its result.
        mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
    }

    public String getTargetId() {
        return mTargetId;
    }

    /** This fragment shows no quoted message; nothing to hide. */
    protected void hideReferenceView() {
    }

    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        extensionBoard.setVisibility(extensionBoard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Called when a plugin is picked; the extension itself runs the plugin. */
    public void onPluginClicked(IPluginModule pluginModule, int position) {
    }

    /** This fragment has no emoticon board. */
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
    }

    public void onSendToggleClick(View v, String text) {
        // The field is cleared at once, without waiting for the send result.
        send(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)));
        mEditText.setText("");
    }

    /**
     * Down starts recording, moving up far enough arms cancelling (moving back disarms it), and up
     * or cancel stops: the recording is sent unless cancelling is armed.
     */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // Without the permission, a down touch only asks for it. Nothing records until it is
        // granted and the button is pressed again.
        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
            }
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any voice message that is playing, so it is not recorded.
                AudioPlayManager.getInstance().stopPlay();
                AudioRecordManager.getInstance().startRecord(v.getRootView(), mConversationType, mTargetId);
                mLastTouchY = event.getY();
                mUpDirection = false;
                mVoiceButton.setText("松开 结束");
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 150 px above the down point arms cancelling. For example, down
                // at 400 and a move to 240 gives 160, which arms it; a move back to 300 gives 100
                // and disarms it.
                boolean up = mLastTouchY - event.getY() > CANCEL_OFFSET;
                // Only a change of state reaches the recorder, not every move.
                if (up != mUpDirection) {
                    mUpDirection = up;
                    if (up) {
                        AudioRecordManager.getInstance().willCancelRecord();
                    } else {
                        AudioRecordManager.getInstance().continueRecord();
                    }
                    mVoiceButton.setText(up ? "松开手指，取消发送" : "松开 结束");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both stop the recording. The recorder sends or drops it according
                // to the last armed state.
                AudioRecordManager.getInstance().stopRecord();
                break;
        }
    }

    /** Sends the failed message's content again, in place of the failed one. */
    public void onResendItemClick(Message message) {
        // The failed copy is dropped from both lists. The new message is added when its event
        // arrives.
        mFailed.remove(message);
        mMessages.remove(message);
        mAdapter.notifyDataSetChanged();
        // A new message, so it gets its own id and send state. The object name is copied so the
        // content goes out as the same type.
        Message resend = Message.obtain(message.getTargetId(), message.getConversationType(), message.getContent());
        resend.setObjectName(message.getObjectName());
        send(resend);
    }

    /** Shortcut buttons of the input bar; subclasses act on them. */
    public void sendImage() {
    }

    public void sendGift() {
    }

    public void sendPhone() {
    }

    public void sendVideo() {
    }

    /**
     * No push content or push data is given; every send reports to mSendCallback.
     */
    private void send(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, mSendCallback);
    }

    /**
     * Rows are reused, so the portrait is hidden or rebound every time.
     */
    private void bindPortrait(ImageView view, boolean show, Message message) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        String userId = message.getSenderUserId();
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        // A missing user or portrait loads null, which shows the loading drawable.
        Glide.with(view.getContext()).load(info == null || info.getPortraitUri() == null ? null : info.getPortraitUri().toString())
                .apply(new RequestOptions().placeholder(R.drawable.glide_bg_loading).error(R.drawable.glide_bg_loading))
                .into(view);
        view.setOnClickListener(v -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener != null) {
                // A sender with no user info is passed as a UserInfo whose name is its id.
                listener.onUserPortraitClick(getContext(), mConversationType,
                        info != null ? info : new UserInfo(userId, userId, null), mTargetId);
            }
        });
    }

    /** The view of a text, voice or image message (other contents without a provider show a notice). */
    private View newContentView(Message message) {
        MessageContent content = message.getContent();
        if (content instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) content;
            ImageView view = new ImageView(getContext());
            // Fixed at 300 x 300 px and cropped to fill.
            view.setLayoutParams(new FrameLayout.LayoutParams(300, 300));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local file is preferred; the remote uri is used only when there is none.
            Uri uri = image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri();
            Glide.with(getContext()).load(uri).apply(new RequestOptions().error(R.drawable.glide_bg_loading)).into(view);
            return view;
        }
        TextView view = new TextView(getContext());
        view.setPadding(20, 14, 20, 14);
        // Sent and received messages differ only in background colour.
        view.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFFFFD6E0 : 0xFFFFFFFF);
        view.setTextColor(0xFF333333);
        if (content instanceof TextMessage) {
            view.setText(((TextMessage) content).getContent());
        } else if (content instanceof VoiceMessage) {
            view.setText("[语音] " + ((VoiceMessage) content).getDuration() + "\"");
        } else {
            view.setText("[暂不支持的消息]");
        }
        return view;
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when messages are inserted.
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Message message = mMessages.get(position);
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.main2_rong_message_item, parent, false);
            TextView time = row.findViewById(R.id.rc_time);
            // The time shows above the first message and after a gap of more than 5 minutes.
            boolean showTime = position == 0 || message.getSentTime() - mMessages.get(position - 1).getSentTime() > 5 * 60 * 1000;
            time.setVisibility(showTime ? View.VISIBLE : View.GONE);
            time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getSentTime())));

            final MessageContent content = message.getContent();
            // A registered provider takes over drawing and clicks for its content class.
            final IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            // Sent messages line up right and received ones left, unless the provider's tag
            // centres them.
            boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
            // Without a provider the row shows a portrait; with one, its ProviderTag decides.
            boolean portrait = tag == null || tag.showPortrait();
            ((LinearLayout) row.findViewById(R.id.rc_layout)).setGravity(Gravity.CENTER_VERTICAL
                    | (tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : send ? Gravity.RIGHT : Gravity.LEFT));
            bindPortrait(row.findViewById(R.id.rc_left_portrait), portrait && !send, message);
            bindPortrait(row.findViewById(R.id.rc_right_portrait), portrait && send, message);
            View warning = row.findViewById(R.id.rc_warning);
            warning.setVisibility(mFailed.contains(message) ? View.VISIBLE : View.GONE);
            // The listener is set even when the icon is hidden; a hidden view takes no clicks.
            warning.setOnClickListener(v -> onResendItemClick(message));

            FrameLayout box = row.findViewById(R.id.rc_content);
            // Content views are not reused. Each bind clears the box and makes a new view.
            box.removeAllViews();
            View view;
            if (provider != null) {
                view = provider.newView(getContext(), box);
                provider.bindView(view, position, content, UIMessage.obtain(message));
            } else {
                view = newContentView(message);
            }
            box.addView(view);
            final RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            view.setOnClickListener(v -> {
                // The app's listener goes first, and returning true skips the default handling.
                if (listener != null && listener.onMessageClick(getContext(), v, message)) {
                    return;
                }
                if (provider != null) {
                    provider.onItemClick(v, position, content, UIMessage.obtain(message));
                } else if (content instanceof VoiceMessage) {
                    // A voice message without a provider plays when tapped.
                    AudioPlayManager.getInstance().startPlay(getContext(), ((VoiceMessage) content).getUri(), null);
                }
            });
            // A long click counts as handled only if the app's listener says so.
            view.setOnLongClickListener(v -> listener != null && listener.onMessageLongClick(getContext(), v, message));
            return row;
        }
    }
}
