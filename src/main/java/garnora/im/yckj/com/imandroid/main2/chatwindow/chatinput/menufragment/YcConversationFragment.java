/*
 * Extends the base conversation screen so that sending text, releasing the voice button and
 * resending a message first ask the server whether the send is allowed, and only then run the base
 * behaviour. Each check stores the pending arguments in fields and sends a request observed on the
 * main thread. It turns the reply into a code posted to the handler, which replays the base call
 * with the stored arguments or shows a balance dialog or a toast. Voice, video, gift and image
 * actions click entries of the extension's plugin list by position. When that list is null or
 * empty, voice, video and gift build a fresh plugin and extension instead.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.rong.callkit.entity.GiftEntity;
import io.rong.callkit.utils.SharedPreUserInfoRong;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.baseui.IView;
import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.GiftPlugin;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.YcAudioPlugin;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.YcVideoPlugin;
import garnora.im.yckj.com.imandroid.main2.rong.ConversationFragment;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ValidFragment")
public class YcConversationFragment extends ConversationFragment implements IView {
    /**
     * Together with event and v, these are the arguments of the last intercepted send, kept so the
     * handler can replay the base call once the server allows it.
     */
    private String text;
    /**
     * Holds the held-back ACTION_UP event of the voice button.
     */
    private MotionEvent event;
    private View v;
    /**
     * Last plugin clicked, or the plugin built by startVoice or startVideo when the extension has
     * no plugin list.
     */
    private IPluginModule pluginModule;
    /**
     * Handler code for an allowed gift resend. It differs from the 0 used by the message check, so
     * this reply needs no obj to select the base resend.
     */
    private static final int CAN_DO_GIFT = 4;
    protected ProgressDialog mProgressDialog;
    /**
     * Context given at construction, used for preferences, the balance dialog and the fallback
     * gift extension instead of getContext().
     */
    private Context context;
    /**
     * Conversation type and targetId come from the constructor; they only point a freshly built
     * RongExtension at this conversation, while server checks use getTargetId().
     */
    private Conversation.ConversationType messageType;
    private String targetId;
    /**
     * Created without a Looper, so messages run on the thread that built the fragment. Every reply
     * posted from the request callbacks lands here and is dispatched on what.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception here, including a null obj for what 0, is swallowed and only logged.
            try {
                // For voice, recording is cancelled before any refusal is shown, otherwise the
                // recorder and its animation stay on.
                if (msg.what != 0 && "sendVoice".equals(msg.obj)) {/*如果如需要的是语音输入，首先要销毁语音输入的动画*/
                    AudioRecordManager.getInstance().willCancelRecord();
                    AudioRecordManager.getInstance().stopRecord();
                }
                // An allowed send: obj says which base call to replay. Example: resending a text
                // message posts what 0 with "resend", so the base resend runs with the stored
                // message field.
                if (msg.what == 0) {
                    String type = (String) msg.obj;
                    if (type.equals("resend")) {
                        YcConversationFragment.super.onResendItemClick(message);
                    } else {
                        if (type.equals("sendVoice")) {
                            LogUtils.showLog("我是验证了之后才发送的语音消息");
                            // Replays the stored ACTION_UP event, which the override held back, so
                            // the base class receives the release it was kept from.
                            YcConversationFragment.super.onVoiceInputToggleTouch(v, event);
                        } else {
                            // Any obj other than "resend" or "sendVoice", such as "send", replays
                            // the text send with the stored view and text.
                            YcConversationFragment.super.onSendToggleClick(v, text);
                        }
                    }
                } else if (msg.what == 1) {
                    // Code 1 comes from either check when the balance is short.
                    new InsufficientBalanceDialog(context).show();
                } else if (msg.what == 2) {
                    showToast("对方关闭");
                } else if (msg.what == 3) {
                    // Code 3 is posted by both checks when their request fails.
                    showToast("验证信息错误");
                } else if (msg.what == CAN_DO_GIFT) {
                    YcConversationFragment.super.onResendItemClick(message);
                }
            } catch (Exception pe) {
                LogUtils.showLog("发送信息错误");
            }
        }
    };

    /**
     * Set by onResendItemClick before its check starts, and read back by the handler for both the
     * plain and the gift resend.
     */
    private io.rong.imlib.model.Message message;//重发消息的对象
    /**
     * Only "video" and "voice" cause any action, in onCreate.
     */
    private String toDoType = "";

    @SuppressLint("ValidFragment")
    public YcConversationFragment(Context context, String todo, Conversation.ConversationType message_type,
                                  String targetId) {
        this.context = context;
        this.toDoType = todo;
        this.messageType = message_type;
        this.targetId = targetId;
    }

    @Override
    protected void hideReferenceView() {
        super.hideReferenceView();
    }

    @Override
    public void showProgress(int resId) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the click listener to RongIM through its static setter. Only portrait taps are
        // handled, and every other callback returns false so the default handling runs.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                               UserInfo userInfo, String targetId) {
                // Own user id from stored preferences. A tap on one's own portrait opens nothing
                // but still returns true, so it counts as handled.
                String myUserId = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",
                        YcConversationFragment.this.getContext(), "yykjandroidaccount_id");
                if (!myUserId.equals(userInfo.getUserId())) {
                    Intent intent = new Intent(YcConversationFragment.this.getContext(), PersonDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The user id must be numeric: Integer.valueOf throws NumberFormatException
                    // for any other id.
                    bundle.putInt("userID", Integer.valueOf(userInfo.getUserId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                                   UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, io.rong.imlib.model.Message message) {
                return false;
            }
        });
    }

    /**
     * Hides the reference view first, then clicks the gift plugin in the extension's list. With no
     * list, a new GiftPlugin is clicked on a new RongExtension built on the constructor's context
     * and bound to this conversation.
     */
    private void startGift() {
        hideReferenceView();
        if (mRongExtension.getPluginModules() != null && mRongExtension.getPluginModules().size() > 0) {//礼物是第四个插件
            IPluginModule iPluginModule = mRongExtension.getPluginModules().get(3);
            iPluginModule.onClick(this, mRongExtension);
        } else {
            GiftPlugin module = new GiftPlugin();
            RongExtension rongExtension = new RongExtension(context);
            rongExtension.setConversation(messageType, targetId);
            module.onClick(this, rongExtension);
        }
    }

    /*本方法用于弹出土司框*/

    private void showToast(String content) {
        // The concatenation turns a null content into the text "null" rather than passing null.
        Toast.makeText(getContext(), "" + content, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup pluginBoard) {
        super.onPluginToggleClick(v, pluginBoard);
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
        // Remembers the plugin before the base class handles the click.
        this.pluginModule = pluginModule;
        super.onPluginClicked(pluginModule, position);
    }

    @Override
    public void sendImage() {
        // Base behaviour first, then the plugin at index 0 is clicked. Nothing more happens when
        // the list is null or empty.
        super.sendImage();
        if (mRongExtension.getPluginModules() != null && mRongExtension.getPluginModules().size() > 0) {
            IPluginModule iPluginModule = mRongExtension.getPluginModules().get(0);
            iPluginModule.onClick(this, mRongExtension);
        }
    }

    @Override
    public void sendGift() {
        super.sendGift();
        startGift();
    }

    @Override
    public void sendPhone() {
        super.sendPhone();
        startVoice();
    }

    @Override
    public void sendVideo() {
        super.sendVideo();
        startVideo();
    }

    /**
     * Balance check before a call of type 1 (voice) or 2 (video). When the stored gender value is
     * "0" the server decides; any other value opens the call panel at once.
     */
    private void checkSend(int type) {
        String yykjandroidaccount_gender = SharedPreUserInfoRong.getIntance().getStringValue("yykjandroidaccount",
                context, "yykjandroidaccount_gender");
        if (yykjandroidaccount_gender.equals("0")) {
            Page page = new Page();
            page.setToUserId(Integer.valueOf(getTargetId()));
            page.setType(type);
            SharedPreStorageMgr mgr = SharedPreStorageMgr.getIntance();
            String token = mgr.getStringValue("yykjandroidaccount", context,
                    "yykjandroidaccount_token");
            ApiEngine.getInstance().getApiService().isBlance(page, token).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<BaseEntity>(context) {
                        @Override
                        public void onNext(BaseEntity value) {
                            super.onNext(value);
                            if (value != null) {
                                // Code 0 allows the call. Code 500 carries a reason in type: 0
                                // shows the balance dialog, 8 and 9 report that the other side
                                // turned off voice or video, and any other type shows the server's
                                // status text when present.
                                if (value.getCode() == 0) {
                                    if (type == 1) {//发起的是语音通话
                                        startVoice();
                                    } else if (type == 2) {//发起的是视频通话
                                        startVideo();
                                    }
                                } else if (value.getCode() == 500) {
                                    if (value.getType() == 0) {
                                        new InsufficientBalanceDialog(context).show();
                                    } else if (value.getType() == 8) {
                                        showToast("对方关闭语音通话");
                                    } else if (value.getType() == 9) {
                                        showToast("对方关闭视频通话");
                                    } else if (!TextUtils.isEmpty(value.getStatus())) {
                                        showToast(value.getStatus());
                                    }
                                }
                            }
                        }

                        // Errors are dropped: no call starts and nothing is shown.
                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                        }
                    });
        } else {
            if (type == 1) {//发起的是语音通话
                startVoice();
            } else if (type == 2) {//发起的是视频通话
                startVideo();
            }
        }
    }

    @Override
    public void onEmoticonToggleClick(View v, final ViewGroup extLayout) {
        super.onEmoticonToggleClick(v, extLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (toDoType.equals("video")) {
                startVideo();
            } else if (toDoType.equals("voice")) {
                startVoice();
            } else if (toDoType.equals("message")) {
            } else if (toDoType.equals("gift")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks the plugin at index 1. When the list is null or empty, it builds a YcAudioPlugin on a
     * new RongExtension set to this conversation and stores it as pluginModule.
     */
    public void startVoice() {/*弹出的是输入语音的面板*/
        if (mRongExtension.getPluginModules() != null && mRongExtension.getPluginModules().size() > 0) {
            IPluginModule iPluginModule = mRongExtension.getPluginModules().get(1);
            iPluginModule.onClick(this, mRongExtension);
        } else {
            pluginModule = new YcAudioPlugin();
            RongExtension rongExtension = new RongExtension(getContext());
            rongExtension.setConversation(messageType, targetId);
            pluginModule.onClick(this, rongExtension);
        }
    }

    /**
     * Does not resend at once. The message is stored and the server is asked first, by gift id for
     * gift messages and by target for any other; the handler calls the base resend if allowed.
     */
    @Override
    public void onResendItemClick(io.rong.imlib.model.Message message) {
        this.message = message;
        if (message.getObjectName().equals("app:GiftMsg")) {/*取出这条*/
            // Whenever the object name is "app:GiftMsg" the content must be a GiftEntity, or the
            // cast throws ClassCastException.
            GiftEntity giftEntity = (GiftEntity) message.getContent();
            int giftId = giftEntity.getGiftId();
            canDoCall(this, giftId);/*先告诉服务器有没有赠送过*/
        } else {
            canDoCall(this, getTargetId(), "resend");/*告诉服务器有没有发送过*/
        }
    }

    /**
     * Asks whether this gift may be sent again; the reply goes to the handler as CAN_DO_GIFT, 1
     * (obj "gift") or 2.
     */
    private void canDoCall(Fragment fragment, int giftId) {
        Page page = new Page();
        page.setGiftId(giftId);
        page.setToUserId(Integer.valueOf(getTargetId()));
        SharedPreStorageMgr mgr = SharedPreStorageMgr.getIntance();
        final String token = mgr.getStringValue("yykjandroidaccount", fragment.getContext(),
                "yykjandroidaccount_token");
        // Reply codes other than 0, and types outside 0 to 2, post nothing, so the resend is
        // silently dropped.
        ApiEngine.getInstance().getApiService().isGift(page, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BaseEntity>(fragment.getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Posted without obj, so the handler shows only the error toast and
                        // cancels no recording.
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onNext(BaseEntity value) {
                        super.onNext(value);
                        if (value != null) {
                            if (value.getCode() == 0) {
                                if (value.getType() == 0) {//说明可以
                                    Message message = Message.obtain();
                                    message.what = CAN_DO_GIFT;
                                    handler.sendMessage(message);
                                } else if (value.getType() == 1) {//余额不足
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = "gift";
                                    handler.sendMessage(message);
                                } else if (value.getType() == 2) {//禁止发送
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Every touch except the release goes straight to the base class. The release is stored with
     * its view and replayed by the handler only after the message check allows it. Example: down,
     * move, up passes down and move at once and up later; if refused, the recording is cancelled
     * instead.
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {/*语音输入*/
        this.v = v;
        this.event = event;
        LogUtils.showLog("----------onVoiceInputToggleTouch---------" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP) {//抬起事件才发送
            canDoCall(this, getTargetId(), "sendVoice");
        } else {
            super.onVoiceInputToggleTouch(v, event);
        }
    }

    @Override
    public void showProgress(String msg) {
        // One dialog is created on first use and reused; later calls only change its message and
        // show it again if hidden. It can be cancelled with back, and cancelling has no further
        // effect.
        if (this.mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(getContext(), null, msg);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        } else {
            this.mProgressDialog.setMessage(msg);
            if (!this.mProgressDialog.isShowing()) {
                this.mProgressDialog.show();
            }
        }
    }

    @Override
    public void dismissProgress() {
        // Does nothing when no dialog was created or it is already hidden.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    boolean requestPending = false;

    @Override
    public void onSendToggleClick(View v, String text) {
        canDoCall(this, getTargetId(), "send");
        this.v = v;
        this.text = text;
    }

    /**
     * Message permission check shared by send, resend and voice release. The type travels as obj
     * on both success and failure, so the handler can replay the right base call or cancel a held
     * voice recording. Example: type "sendVoice" with code 0 and type 1 posts what 1 with obj
     * "sendVoice", which stops recording and shows the balance dialog.
     */
    private void canDoCall(Fragment fragment, String userId, final String type) {
        Page page = new Page();
        // The target id must be numeric; Integer.valueOf throws NumberFormatException otherwise,
        // before any request is made.
        page.setToUserId(Integer.valueOf(userId));
        SharedPreStorageMgr mgr = SharedPreStorageMgr.getIntance();
        final String token = mgr.getStringValue("yykjandroidaccount", fragment.getContext(),
                "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().isMessage(page, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BaseEntity>(fragment.getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        requestPending = false;
                        dismissProgress();
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = type;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onNext(BaseEntity value) {
                        super.onNext(value);
                        // Progress is dismissed on every reply, even when nothing is posted
                        // because the code is non-zero or the type is outside 0 to 2.
                        dismissProgress();
                        requestPending = false;
                        if (value != null) {
                            if (value.getCode() == 0) {
                                if (value.getType() == 0) {//说明可以
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    message.obj = type;
                                    handler.sendMessage(message);
                                } else if (value.getType() == 1) {//余额不足
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.obj = type;
                                    handler.sendMessage(message);
                                } else if (value.getType() == 2) {//禁止发送
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.obj = type;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same pattern as startVoice, with index 2 and a YcVideoPlugin fallback.
     */
    public void startVideo() {/*弹出的是视频通话的面板*/
        if (mRongExtension.getPluginModules() != null && mRongExtension.getPluginModules().size() > 0) {
            IPluginModule iPluginModule = mRongExtension.getPluginModules().get(2);
            iPluginModule.onClick(this, mRongExtension);
        } else {
            pluginModule = new YcVideoPlugin();
            RongExtension rongExtension = new RongExtension(getContext());
            rongExtension.setConversation(messageType, targetId);
            pluginModule.onClick(this, rongExtension);
        }
    }

    public void setTodo(String todo) {
        startGift();
    }
}
