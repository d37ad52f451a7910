/*
 * Runs a single conversation screen on the RongCloud IM client: it reads the target id, nickname
 * and conversation type from the launching Intent, builds the message list and input views, then
 * loads history pages, sends text and voice messages, and shows incoming messages for this
 * conversation. One list, chatList, is shared by the adapter, the input panel and the history
 * loader. Incoming messages and sent voice messages reach the UI through the same Handler, which
 * appends the message, sends a read receipt and posts a bus event so the conversation list
 * refreshes.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hankkin.library.emoji.Emoji;
import com.hankkin.library.emoji.EmojiUtil;

import io.rong.callkit.RongCallKit;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.common.CheckPermissionUtils;
import garnora.im.yckj.com.imandroid.main2.chatwindow.Listener.ChatInputListener;
import garnora.im.yckj.com.imandroid.main2.chatwindow.adapter.ChatAdapter;
import garnora.im.yckj.com.imandroid.main2.chatwindow.speakbtntouch.EaseVoiceRecorderView;
import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.FileSaveUtil;
import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.RecyclerViewScrollHelper;
import garnora.im.yckj.com.imandroid.main2.chatwindow.widget.InputConflictView;
import garnora.im.yckj.com.imandroid.main2.chatwindow.widget.MyRecyclerView;
import garnora.im.yckj.com.imandroid.rxbus.RxBus;
import garnora.im.yckj.com.imandroid.rxbusbean.NewsFragmentConversationNoty;
import garnora.im.yckj.com.imandroid.rxbusbean.RxbusObjectType;
import garnora.im.yckj.com.imandroid.tost.CustomToast;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

public class ChatActivity extends BaseFragmentActivity implements ChatInputListener {

    private MyRecyclerView chatListView;
    private EditText mEditText;
    private TextView mSendTv;
    private InputConflictView inputConflictView;
    private ImageView top_left_1;
    private ImageButton mImageButton;
    private Button chat_input_et_vocie;
    private EaseVoiceRecorderView easeVoiceRecorderView;
    /**
     * what code for the Handler message that carries a new Message to append on the UI thread.
     */
    private static final int RECEIVE_NEW_DATA = 0x0001;
    private static final String TAG = "ChatActivity";
    ChatAdapter chatListAdapter;
    Handler chatListHandler = new Handler();
    /**
     * Backing list shared by the adapter and the input panel; index 0 is the oldest loaded
     * message, so history pages are inserted at the front.
     */
    public List<Message> chatList = new ArrayList<>();
    private String targetid = "";
    @BindView(R.id.tv_MainNickName)
    TextView tvMainNickName;
    private String nickName;
    ConversationType messageType;
    /**
     * Created while the activity is constructed, so it uses the main looper and lets SDK callbacks
     * touch views safely.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RECEIVE_NEW_DATA:
                    Message message = (Message) msg.obj;
                    // Appends through the adapter, scrolls to the end, then acknowledges the
                    // message; outgoing voice messages also take this path.
                    chatListAdapter.addItemNew(message);
                    chatListView.myNotifyDataSetInsertNew();
                    chatListView.scrollToPosition(chatList.size()+1);
                    sendReadReceiptMes(message);
                   //发送通知更新消息列表
                    NewsFragmentConversationNoty newsFragmentConversationNoty=new NewsFragmentConversationNoty();
                    newsFragmentConversationNoty.setSender("garnora.im.yckj.com.imandroid.MyApplication");
                    newsFragmentConversationNoty.setReceiver("garnora.im.yckj.com.imandroid.main2.NewsFragment");
                    newsFragmentConversationNoty.setEventType(RxbusObjectType.single);
                    RxBus.getDefault().post(newsFragmentConversationNoty);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Launches the screen with the three extras onCreate reads; CLEAR_TOP drops activities above
     * an existing instance in the task.
     */
    public static void start(Context context,String nickName,String targetId, ConversationType messageType) {
        Intent intent = new Intent();
        intent.putExtra("targetid",targetId);
        intent.putExtra("nickName",nickName);
        intent.putExtra("message_type",messageType);
        intent.setClass(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2_chatwindow_root_activity);
        // Binding must happen before tvMainNickName is used a few lines below, or it would still
        // be null.
        ButterKnife.bind(this);
        Intent data = getIntent();
        if (data != null) {
            targetid = data.getStringExtra("targetid");
            nickName = data.getStringExtra("nickName");
            tvMainNickName.setText(nickName+"");
            messageType = (ConversationType) data.getSerializableExtra("message_type");
        } else {
            finish();
        }
        // Views are set up first because every listener below registers on fields that
        // initBaseView assigns.
        initBaseView(savedInstanceState);
        //初始化融云
        initRongConect();
        //初始化融云接受消息监听
        initMsgReceiveListener();
        initReceiveCall();
        //初始化历史消息
        getListHistory();
        //初始化输入框监听
        inputListener();
        //初始化发送消息
        sendListener();
        //初始化语音输入
        initVoiceListener();
        top_left_1 = (ImageView) findViewById(R.id.top_left_1);
        top_left_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // chatList is usually still empty here because history arrives asynchronously; the history
        // callback does its own scroll.
        RecyclerViewScrollHelper.scrollToPosition(chatListView, chatList.size());
    }

    private void initBaseView(Bundle savedInstanceState) {
        //根部布局
        inputConflictView = (InputConflictView) findViewById(R.id.keyboard_layout);
        mImageButton = (ImageButton) findViewById(R.id.add_menu_btn1);
        mEditText = (EditText) findViewById(R.id.chat_input_et);
        mSendTv = (TextView) findViewById(R.id.send_msg_tv);
        chatListView = (MyRecyclerView) findViewById(R.id.lv_chatting);
        top_left_1 = (ImageView) findViewById(R.id.top_left_1);
        chat_input_et_vocie = (Button) findViewById(R.id.chat_input_et_vocie);
        easeVoiceRecorderView = (EaseVoiceRecorderView) findViewById(R.id.voice_recorder);
        // The input panel receives the saved state and this activity as its ChatInputListener, so
        // emoji and text results come back through the callbacks at the end of this class.
        inputConflictView.setFragmentManager(savedInstanceState, getSupportFragmentManager(), this);
        inputConflictView.setInitList(chatList);
        chatListAdapter = new ChatAdapter(this, chatList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        chatListView.setLayoutManager(linearLayoutManager);
        chatListView.setAdapter(chatListAdapter);
        chatListView.setPulldown(true);
        // Pulling down waits two seconds, then clears the refresh indicator and fetches the next
        // older page, which getListHistory prepends.
        chatListView.setMyRecyclerViewListener(new MyRecyclerView.MyRecyclerViewListener() {
            @Override
            public void onRefresh() {
                System.out.println("下拉状态：下拉了");
                chatListHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatListView.setRefreshComplete();
                        getListHistory();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initReceiveCall() {
        EventBus.getDefault();
    }

    //初始化语音输入
    private void initVoiceListener() {
        // Permission is checked on every touch; if missing, it is requested with code 110, matched
        // in onRequestPermissionsResult, and the touch is not passed to the recorder. Returning
        // false leaves the button's own handling in place.
        chat_input_et_vocie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //检测录音权限
                String[] missingPermissions = CheckPermissionUtils.checkPermissionRecordAudio(ChatActivity.this);
                if (missingPermissions.length != 0) {
                    ActivityCompat.requestPermissions(ChatActivity.this, missingPermissions, 110);
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        chat_input_et_vocie.setText("按住说话");
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        chat_input_et_vocie.setText("松开结束");
                    }
                    // Every event, not just down and up, is forwarded so the recorder can track
                    // moves and the release that finishes a recording.
                    onPressToSpeakBtnTouch(v, event);
                }
                return false;
            }
        });
    }

    /**
     * An empty input is ignored. Otherwise a TextMessage is stamped with the local time and the
     * sender's id, nickname and avatar from stored preferences, so receivers can show who sent it.
     * The message is added to the list and the input cleared only on success; on error the typed
     * text remains.
     */
    private void sendListener() {
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                EventBus.getDefault();
                TextMessage textMessage = TextMessage.obtain(content);
                Message message = Message.obtain(targetid, messageType, textMessage);
                message.setReceivedTime(System.currentTimeMillis());
                RongIMClient rongIMClient = RongIMClient.getInstance();
                String avatar = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatActivity.this, "yykjandroidaccount_avatar");
                String nick = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatActivity.this, "yykjandroidaccount_nickname");
                String id = rongIMClient.getCurrentUserId();

                UserInfo userInfo = new UserInfo(id, nick, Uri.parse(avatar));
                message.getContent().setUserInfo(userInfo);
                rongIMClient.sendMessage(message, "私聊", "私聊Data", new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        chatListAdapter.addItemNew(message);
                        chatListView.myNotifyDataSetInsertNew();
                        chatListView.scrollToPosition(chatList.size()+1);
                        mEditText.setText("");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {}
                });
            }
        });
    }

    private void inputListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                int length = content.length();
                if (length > 0) {
                } else {
                }
            }
        });
    }

    private void initMsgReceiveListener() {
        //设置接收消息监听器
        RongIMClient rongIMClient = RongIMClient.getInstance();
        // Registered on the shared client, so it replaces any listener set earlier; messages for
        // another type or target return early without touching this screen.
        rongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Only this chat's conversation is shown here; others are left to the other listeners.
                if (message.getConversationType() != messageType || !targetid.equals(message.getTargetId())) {
                    return false;
                }
                android.os.Message uiMessage= android.os.Message.obtain();
                uiMessage.what=RECEIVE_NEW_DATA;
                uiMessage.obj=message;
                // The SDK callback may run off the UI thread, so the message is posted to the
                // main-looper handler instead of changing the adapter here.
                handler.sendMessage(uiMessage);
                return false;
            }
        });
    }

    //发送已读回执
    private void sendReadReceiptMes(Message message) {
        // Acknowledges everything up to the message's sent time, using the sender id as the
        // private conversation target.
        RongIMClient.getInstance().sendReadReceiptMessage(ConversationType.PRIVATE, message.getSenderUserId(), message.getSentTime());
    }

    /**
     * Connects with the IM token kept in preferences; all callbacks are empty, so the screen goes
     * on whether or not the connection succeeds.
     */
    private void initRongConect() {
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_imtoken");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Fetches up to 10 messages older than the first loaded one, or the latest 10 when the list is
     * empty (id -1). Example: with 15 messages loaded and chatList.get(0) having id 42, it asks
     * for 10 before 42, reverses the page, inserts it at index 0 and notifies items 0 to 9, so the
     * rows already shown keep their place. The return value is the shared list, not the fetched
     * page.
     */
    private List<Message> getListHistory() {
        ConversationType conversationType = messageType;
        String id = targetid;
        //消息为空，id默认为-1，否则是要取得第一条消息id
        int lastMessageId = -1;
        if (chatList.size() > 0) {
            lastMessageId = chatList.get(0).getMessageId();
            System.out.println("当前消息id:" + lastMessageId + "  "+chatList.get(0).getUId());
        }
        final int finalLastMessageId = lastMessageId;
        RongIMClient.getInstance().getHistoryMessages(conversationType, id, lastMessageId, 10, new RongIMClient.ResultCallback<List<Message>>() {

            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null) {
                    Collections.reverse(messages);
                    chatList.addAll(0, messages);
                    // Only the first load scrolls to the bottom; later pages keep the user's
                    // position at the top.
                    if (finalLastMessageId==-1) {
                        chatListView.myNotifyDataSetInsertNew();
                        chatListView.scrollToPosition(chatList.size()+1);
                    } else {
                        chatListAdapter.notifyItemRangeInserted(0, messages.size());
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

        return chatList;
    }

    /**
     * Matches on message id only; a null message instead checks whether any entry has id 0.
     */
    public boolean iscontains(List<Message> chatDataList, Message message) {
        int size = chatDataList.size();
        if (message != null) {
            for (int i = 0; i < size; i++) {
                if (message.getMessageId() == chatDataList.get(i).getMessageId()) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (chatDataList.get(i).getMessageId() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks instead of reading grantResults, so the toast shows whenever any record
        // permission is still missing after the dialog.
        if (requestCode == 110) {
            String[] missingPermissions = CheckPermissionUtils.checkPermissionRecordAudio(this);
            if (missingPermissions.length != 0) {
                CustomToast.INSTANCE.showToast(this, "权限授权失败，请重新授权！");
            }
        }
    }

    /**
     * Hands the touch to the recorder; on completion the file is sent as a VoiceMessage whose
     * content is also embedded as Base64. An encoding exception is caught and logged, so that
     * recording is not sent.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
        return easeVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, final int voiceTimeLength) {
                System.out.println("结束语音" + voiceFilePath);
                Uri uri = Uri.parse("file://" + voiceFilePath);
                final VoiceMessage voiceMessage = VoiceMessage.obtain(uri, voiceTimeLength);
                try {
                    String base64 = FileSaveUtil.encodeBase64File(voiceFilePath);
                    voiceMessage.setBase64(base64);
                    Message chatMessage = Message.obtain(targetid, messageType, voiceMessage);
                    chatMessage.setReceivedTime(System.currentTimeMillis());
                    RongIMClient rongIMClient = RongIMClient.getInstance();
                    String avatar = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatActivity.this, "yykjandroidaccount_avatar");
                    String nick = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatActivity.this, "yykjandroidaccount_nickname");
                    String id = rongIMClient.getCurrentUserId();
                    UserInfo userInfo = new UserInfo(id, nick, Uri.parse(avatar));
                    chatMessage.getContent().setUserInfo(userInfo);

                    RongIMClient.getInstance().sendMessage(chatMessage, "", "", new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                            // Success goes through the same handler path as incoming messages, so
                            // the list, read receipt and conversation-list refresh are handled
                            // once.
                            android.os.Message uiMessage= android.os.Message.obtain();
                            uiMessage.what=RECEIVE_NEW_DATA;
                            uiMessage.obj=message;
                            handler.sendMessage(uiMessage);
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so the panel's state is in the bundle it receives again in onCreate.
        if (inputConflictView != null) {
            inputConflictView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onResultEditext(String text) {
        mEditText.append(text);
    }

    @Override
    public void onEmojiDelete() {
        // A DEL key-down deletes the character before the cursor, just as the soft keyboard would.
        mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onEmojiClick(Emoji emoji) throws IOException {
        if (emoji != null) {
            String emojicon = emoji.getContent();
            int index = mEditText.getSelectionStart();
            StringBuilder builder = new StringBuilder(mEditText.getText().toString());
            builder.insert(index, emojicon);
            SpannableString spanEmojicon = EmojiUtil.handlerEmojiText(this, mEditText, builder.toString());
            mEditText.setText(spanEmojicon);
            mEditText.setSelection(index + emojicon.length());
        }
    }

    private void startVoice() {
        // Starts a one-to-one video call to the current target.
        RongCallKit.startSingleCall(this, targetid, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
    }
}
