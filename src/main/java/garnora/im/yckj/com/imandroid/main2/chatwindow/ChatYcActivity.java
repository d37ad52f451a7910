package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.rong.callkit.utils.SharedPreUserInfoRong;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.main0.entity.IsFollowEntity;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.YcConversationFragment;
import garnora.im.yckj.com.imandroid.main3.common.SetBlackHelper;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.ReportActivity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.rxbus.RxBus;
import garnora.im.yckj.com.imandroid.rxbusbean.NewsFragmentConversationNoty;
import garnora.im.yckj.com.imandroid.rxbusbean.RxbusObjectType;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatYcActivity extends BaseFragmentActivity {


    @BindView(R.id.top_left_1)
    ImageView topLeft1;
    @BindView(R.id.tv_MainNickName)
    TextView tvMainNickName;
    @BindView(R.id.top_right_0)
    ImageView topRight0;
    @BindView(R.id.tips_warning_close)
    ImageView tipsWarningClose;
    @BindView(R.id.img_flow)
    ImageView imgFlow;
    @BindView(R.id.top_root)
    RelativeLayout topRoot;
    @BindView(R.id.tips_warning_root)
    RelativeLayout tipsWarningRoot;
    private static final String TAG = "ChatYcActivity";
    private String tempgender;
    private String targetid;
    private String nickName;
    /**
     * Defaults to "message", but onCreate replaces it with the "type" extra; when that value is
     * "gift" it is forwarded to the fragment's setTodo after a short delay.
     */
    private String toDoType = "message";
    private Conversation.ConversationType messageType;
    /**
     * Set only by bindDatas, so it stays null until the peer profile arrives; showPop returns
     * early while it is null.
     */
    private UserInfoEntity userInfoEntity;
    private YcConversationFragment conversationFragment;

    /**
     * Packs the arguments under the extra keys that onCreate reads back. FLAG_ACTIVITY_CLEAR_TOP
     * makes an existing ChatYcActivity in the task come forward, with the activities above it
     * cleared. Passing a null userInfoEntity makes onCreate fetch the profile and follow state
     * itself.
     */
    public static void start(Context context, String nickName, String targetId, Conversation.ConversationType conversationType, String type, UserInfoEntity userInfoEntity) {
        Intent intent = new Intent();
        intent.putExtra("targetid", targetId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("type", type);
        intent.putExtra("message_type", conversationType);
        intent.putExtra("userInfoEntity", userInfoEntity);
        intent.setClass(context, ChatYcActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and only logged, so the activity stays open in
        // whatever state it had reached.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_chat_yc);
            ButterKnife.bind(this);
            // Read first because updateMyself and queryisFollow, both called below, send the token
            // field.
            token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatYcActivity.this, "yykjandroidaccount_token");
            Intent intent = getIntent();
            if (intent != null) {
                tempgender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatYcActivity.this, "yykjandroidaccount_gender");
                targetid = intent.getStringExtra("targetid");
                nickName = intent.getStringExtra("nickName");
                toDoType = intent.getStringExtra("type");
                tvMainNickName.setText("" + nickName);
                messageType = (Conversation.ConversationType) intent.getSerializableExtra("message_type");
                // This local shadows the field; the field is filled only when bindDatas runs.
                UserInfoEntity userInfoEntity = (UserInfoEntity) intent.getSerializableExtra("userInfoEntity");
                if (userInfoEntity == null) {
                    // targetid is parsed as an integer here; a non-numeric id throws, and the
                    // outer catch handles it.
                    getUserData(Integer.valueOf(targetid));
                    queryisFollow(targetid);
                } else {
                    // With an entity supplied, the title, the RongIM cache and the follow icon
                    // come from it and no profile or follow query is sent.
                    bindDatas(userInfoEntity);
                    setFollowStatus(userInfoEntity.isIsFollow());
                }
                // Runs on both paths because it concerns the logged-in user, not the peer.
                updateMyself();
                conversationFragment = new YcConversationFragment(this, toDoType, messageType, targetid);
                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(messageType.getName().toLowerCase())
                        .appendQueryParameter("targetId", targetid).build();
                conversationFragment.setUri(uri);
                // A nickname equal to this fixed literal hides the follow icon, the more-menu
                // button and the warning bar.
                if (nickName.equals("系统消息")) {
                    imgFlow.setVisibility(View.GONE);
                    topRight0.setVisibility(View.GONE);
                    tipsWarningRoot.setVisibility(View.GONE);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container, conversationFragment);
                transaction.commit();
                // commit() is asynchronous, so setTodo is posted 10 ms later through the warning
                // bar's handler to give the replaced fragment a chance to attach first.
                tipsWarningRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toDoType.equals("gift")) {
                            conversationFragment.setTodo(toDoType);
                        }
                    }
                }, 10);
            } else {
                finish();
            }
        } catch (Exception e) {
            LogUtils.showLog("挂断电话异常");
        }
    }

    /**
     * Writes the nickname and coin count into the "yykjandroidaccount_rong" preferences managed by
     * the io.rong.callkit helper.
     */
    private void saveDiamonds(String nickname, int rechargecoins) {
        SharedPreUserInfoRong.getIntance().saveStringValue("yykjandroidaccount_rong", this, "yykjandroidaccount_userName", nickname);
        SharedPreUserInfoRong.getIntance().saveIntegerValue("yykjandroidaccount_rong", this, "diamonds", rechargecoins);
    }

    /**
     * Reads the token fresh rather than using the field. An empty gift list leaves any earlier
     * cached JSON untouched, and errors are only logged.
     */
    private void getGifts() {
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatYcActivity.this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService()
                .giftList(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GiftConfigEntity>(ChatYcActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Log.e(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(GiftConfigEntity giftConfigEntity) {
                        super.onNext(giftConfigEntity);
                        if (null != giftConfigEntity && giftConfigEntity.getList().size() > 0) {
                            // The whole entity is serialized with Gson and stored as one string
                            // under "yykjandroidaccount_gift".
                            String json = new Gson().toJson(giftConfigEntity);
                            SharedPreUserInfoRong.getIntance().saveStringValue("yykjandroidaccount_rong", ChatYcActivity.this, "yykjandroidaccount_gift", "" + json);

                        }
                    }


                });
    }

    /**
     * Set in onCreate and again by getUserData, and used by updateMyself, queryisFollow and the
     * blacklist action; getGifts and changeFlowStatus read their own local copy.
     */
    private String token;

    /**
     * Fetches the logged-in user's details and, only when msg equals "success", refreshes that
     * user's entry in RongIM's user-info cache. Errors are ignored.
     */
    private void updateMyself() {
        ApiEngine.getInstance().getApiService()
                .getMyDetails(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    public void onNext(MyDetailsEntity myDetailsEntity) {
                        if (myDetailsEntity.getMsg().equals("success")) {
                            UserBean user = myDetailsEntity.getUser();
                            int id = user.getId();
                            String avatar = user.getAvatar();
                            String nickname = user.getNickname();
                            UserInfo userInfo = new UserInfo(id + "", nickname, Uri.parse(avatar));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            // Only gender 0 triggers the gift-list cache and the coin count save.
                            if (user.getGender() == 0) {
                                getGifts();
                                saveDiamonds(nickname, user.getRechargecoins());
                            }
                        }

                    }
                });
    }

    /**
     * Fetches the peer profile by numeric id. A null result and errors are both ignored, so the
     * title keeps the Intent nickname and the menu stays closed.
     */
    private void getUserData(int userId) {
        Page page = new Page();
        page.setUserId(userId);
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatYcActivity.this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService()
                .getUserInfoById(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserInfoEntity>(this) {

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    public void onNext(UserInfoEntity userInfos) {
                        if (null != userInfos) {
                            bindDatas(userInfos);
                        }
                    }

                });
    }

    /**
     * The entity is stored before the try block, so even if reading its user fails (for example a
     * null getUser()), userInfoEntity is set and showPop can open. Success also replaces the title
     * with the server nickname and refreshes the peer's RongIM cache entry.
     */
    private void bindDatas(UserInfoEntity userInfos) {
        userInfoEntity = userInfos;
        try {
            UserInfoEntity.UserBean user = userInfos.getUser();
            String nickname = user.getNickname();
            int id = user.getId();
            String avatar = user.getAvatar();
            tvMainNickName.setText("" + nickname);
            UserInfo userInfo = new UserInfo(id + "", nickname, Uri.parse(avatar));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the token field, so it relies on onCreate having read the token before it is called; a
     * null entity or an error leaves the icon unchanged.
     */
    private void queryisFollow(String to_user_id) {
        Page page = new Page();
        page.setUserId(Integer.valueOf(to_user_id));
        ApiEngine.getInstance().getApiService()
                .queryIsFollow(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<IsFollowEntity>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    public void onNext(IsFollowEntity isFollowEntity) {
                        super.onNext(isFollowEntity);
                        if (null != isFollowEntity) {
                            boolean isFollow = isFollowEntity.isIsFollow();
                            setFollowStatus(isFollow);
                        }
                    }

                });
    }

    /**
     * The _1 drawable marks "following" and _0 "not following"; onViewClicked compares against
     * these same two resources to flip the icon.
     */
    private void setFollowStatus(boolean isFollow) {
        if (isFollow) {
            imgFlow.setImageDrawable(getResources().getDrawable(R.drawable.main2_chatwindow_top_right2_1));
        } else {
            imgFlow.setImageDrawable(getResources().getDrawable(R.drawable.main2_chatwindow_top_right2_0));
        }
    }


    /**
     * Addressed by sender and receiver class-name strings with event type single, so RxBus
     * subscribers can filter on them; onDestroy sends it each time this screen is destroyed.
     */
    private void sendUpdate() {
        NewsFragmentConversationNoty newsFragmentConversationNoty = new NewsFragmentConversationNoty();
        newsFragmentConversationNoty.setSender("garnora.im.yckj.com.imandroid.MyApplication");
        newsFragmentConversationNoty.setReceiver("garnora.im.yckj.com.imandroid.main2.NewsFragment");
        newsFragmentConversationNoty.setEventType(RxbusObjectType.single);
        RxBus.getDefault().post(newsFragmentConversationNoty);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUpdate();
    }

    @OnClick({R.id.top_left_1, R.id.tips_warning_close, R.id.img_flow, R.id.top_right_0})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_1:
                finish();
                break;
            case R.id.tips_warning_close:
                tipsWarningRoot.setVisibility(View.GONE);
                break;
            case R.id.img_flow:
                // The request carries only the target id and its reply is not read, so the icon
                // shown after the click comes from the local flip below.
                changeFlowStatus(true);
                imgFlow.setDrawingCacheEnabled(true);
                // Toggle the follow icon locally without waiting for the server reply
                Drawable.ConstantState drawable = imgFlow.getDrawable().getConstantState();
                // Drawables loaded from the same resource share a ConstantState, so equality means
                // the icon currently shows _0 and switches to _1; any other state switches to _0.
                if (getResources().getDrawable(R.drawable.main2_chatwindow_top_right2_0).getConstantState().equals(drawable)) {
                    imgFlow.setImageDrawable(getResources().getDrawable(R.drawable.main2_chatwindow_top_right2_1));
                } else {
                    imgFlow.setImageDrawable(getResources().getDrawable(R.drawable.main2_chatwindow_top_right2_0));
                }
                break;
            case R.id.top_right_0:
                showPop(view);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showPop(View v) {
        // The menu acts on the peer's profile, so it opens only once bindDatas has it.
        if (userInfoEntity == null) {
            return;
        }
        // Inflated with no parent, so the popup sizes itself from WRAP_CONTENT.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_more_message, null);
        TextView tv_add_black_list = popView.findViewById(R.id.tv_add_black_list);
        TextView tv_report = popView.findViewById(R.id.tv_report);
        TextView tv_home = popView.findViewById(R.id.tv_home);
        // The label reflects the current isBlack flag, choosing between the add and remove texts.
        if (!userInfoEntity.isBlack()) {
            tv_add_black_list.setText("加入黑名单");
        } else {
            tv_add_black_list.setText("移除黑名单");
        }
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The x offset is the anchor width minus the content's measured width; for example, a 120
        // px anchor and 300 px content give -180, lining up the right edges.
        popupWindow.showAsDropDown(v, v.getWidth() - popupWindow.getContentView().getMeasuredWidth(), 0);
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatYcActivity.this, PersonDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Opens the profile by the id inside the loaded entity, not by targetid.
                bundle.putInt("userID", userInfoEntity.getUser().getId());
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        // Sends the blacklist request through SetBlackHelper and flips the local isBlack flag at
        // once without waiting for a reply, so the next showPop shows the opposite label.
        tv_add_black_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page page = new Page();
                page.setToUserId(Integer.valueOf(targetid));
                SetBlackHelper.setBlack(ChatYcActivity.this, token, page);
                userInfoEntity.setBlack(!userInfoEntity.isBlack());
                if (userInfoEntity.isBlack()) {
                    tv_add_black_list.setText("移除黑名单");
                } else {
                    tv_add_black_list.setText("加入黑名单");
                }
                popupWindow.dismiss();
            }
        });
        // Dismisses first, then opens the report screen with targetid parsed as an integer under
        // "userId".
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(ChatYcActivity.this, ReportActivity.class);
                intent.putExtra("userId", Integer.valueOf(targetid));
                startActivity(intent);
            }
        });

    }


    /**
     * Posts a follow request for targetid using a freshly read token. Only the base observer's
     * onNext runs on success, and errors are ignored.
     */
    private void changeFlowStatus(final boolean isFollow) {
        Page page = new Page();
        page.setToUserId(Integer.valueOf(targetid));
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ChatYcActivity.this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService()
                .follow(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);

                    }

                });
    }

    private void setBlackStatus(boolean isFollow) {
    }
}
