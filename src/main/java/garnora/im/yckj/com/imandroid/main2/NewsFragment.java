/*
 * Shows the user's private conversations in a swipe-to-delete list and system conversations in a
 * second list, both loaded asynchronously through RongIMClient. They are reloaded on resume, on
 * pull-to-refresh, on each received message other than a force-hangup, and once about a second
 * after the view is built. Private conversations are copied into the shared data list without
 * system or force-hangup entries, sorted newest first by ComparatorValues, and drawn by
 * MessageAdapter. The hosting activity must implement MessageListener, because onAttach casts it,
 * and it is sent incoming message object names unless the tab has been marked visible. RxBus
 * subscriptions made in onCreate pass connection status events to DoNewsFragmentUi.
 */
package garnora.im.yckj.com.imandroid.main2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hankkin.library.RefreshSwipeMenuListView;
import com.hankkin.library.SwipeMenu;
import com.hankkin.library.SwipeMenuCreator;
import com.hankkin.library.SwipeMenuItem;

import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatlist.MessageAdapter;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatYcActivity;
import garnora.im.yckj.com.imandroid.main2.newsuido.DoNewsFragmentUi;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.rxbus.RxBus;
import garnora.im.yckj.com.imandroid.rxbus.RxBusSubscriber;
import garnora.im.yckj.com.imandroid.rxbusbean.ConnectStatus;
import garnora.im.yckj.com.imandroid.rxbusbean.NewsFragmentConversationNoty;
import garnora.im.yckj.com.imandroid.rxjava.RxSubscriptions;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends UriFragment implements RefreshSwipeMenuListView.OnRefreshListener{

    private static final int REQUEST_MSG_DOWNLOAD_PERMISSION = 1001;
    public TextView now_status;//获取状态当前的状态
    /**
     * Host activity set in onAttach; it receives each forwarded message object name, and an empty
     * string when the tab becomes visible.
     */
    private MessageListener myListener;
    private RefreshSwipeMenuListView rsmLv;
    /**
     * Backing list shared with adapter; getConversationList clears and refills this same instance,
     * and item clicks and swipe deletes index into it, so it must not be replaced by a new list.
     */
    private List<Conversation> data;
    private MessageAdapter adapter;

    private ListView lv_show_sysMsg;//系统消息所展示的内容
    private int deletedIndex;
    private String nickname = "";


    /**
     * Set true by setUserVisibleHint(true) while resumed and false when hidden; while true,
     * incoming messages are not forwarded to myListener.
     */
    private boolean notSendMessageNotice;//是否发送了通知

    public static final String TAG = "garnora.im.yckj.com.imandroid.main2.NewsFragment";
    @BindView(R.id.tv_clearMessageUnRead)
    TextView tvClearMessageUnRead;

    Unbinder unbinder;
    private boolean isShowWithoutConnected = false;//配置中是否不显示已断开连接的状态
    private boolean enableAutomaticDownloadMsg;//是否开启自动下载消息
    private int leftOfflineMsg = 0;//离线消息数量
    private long timestamp = 0;
    private int pageSize = 100;
    private LinearLayout linear_open_notify;
    private TextView tv_open_notify;//跳转到应用通知设置界面


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements MessageListener,
        // so every host must implement it.
        myListener = (MessageListener) getActivity();
    }

    @Override
    protected void initFragment(Uri uri) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscriptions are made before any view exists, so events can arrive before
        // onCreateView; the status handler checks isAdded before touching the UI.
        subscribeEvent();
        setSubscribeEvent_news();
    }


    /***
     * 融云的消息拦截监听器
     */
    private void setOnReceiveMessageListener() {
        // Installs a single global receive listener on RongIM; onResume calls this each time, so
        // the most recently resumed instance is the one that handles messages.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Concatenating onto an empty string turns a null object name into the text
                // "null", so the equals calls below cannot throw on it.
                String objectName = "";
                objectName+=message.getObjectName();
                if (objectName.equals("app:ForceHangupMsg")){
                    //强制没钱挂断的标识
                    String yykjandroidaccount_gender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",getContext(),"yykjandroidaccount_gender");
                    // A stored gender of "0" marks the local account as a paying user, who is told
                    // to recharge; any other value shows the peer's lack of balance after an 1100
                    // ms delay.
                    boolean userOrGirl = yykjandroidaccount_gender.equals("0");//0代表用户
                    if (userOrGirl){
                        Toast.makeText(getContext(), "余额不足,请充值...", Toast.LENGTH_SHORT).show();
                    }else{
                        // The context is captured now so the delayed toast does not call
                        // getContext after the fragment may have been detached.
                        final Context context = getContext();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(context, "对方余额不足", Toast.LENGTH_LONG).show(), 1100);
                    }
                    // Both checks must pass before hanging up by call id; with no client or no
                    // active session there is no call to end.
                    if (RongCallClient.getInstance() != null){
                        if (RongCallClient.getInstance().getCallSession() != null){
                            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                        }
                    }
                    return true;
                }else{
                    // Other messages are forwarded only while notSendMessageNotice is false, then
                    // both lists are reloaded so the new message shows up.
                    if (!notSendMessageNotice) myListener.sendContent(objectName);
                    getConversationList();
                    initSystemMsg();
                }
                return false;
            }
        });

    }

    /**
     * 第一次进入、重新进入时会调用
     * @param isVisibleToUser 视图是否显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //初始化界面操作
        if(isVisibleToUser && isResumed()){
            onResume();

            //获取会话列表
            getConversationList();
            myListener.sendContent("");
            notSendMessageNotice = true;
        }else if(!isVisibleToUser){//视图不显示
            notSendMessageNotice = false;
            onPause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(mRxSubStatus);
    }

    private void subscribeEvent() {
        // Dropping the previous subscription first keeps a single ConnectStatus subscription when
        // this is re-run from the subscriber's onError.
        RxSubscriptions.remove(mRxSubStatus);
        mRxSubStatus = RxBus.getDefault().toObservable(ConnectStatus.class)
                .subscribe(subscribeEvent_observer  );
        RxSubscriptions.add(mRxSubStatus);
    }

    private Subscription mRxSubStatus,mRxSubStatus_convert;
    RxBusSubscriber<NewsFragmentConversationNoty> subscribeEvent_observer_news = new RxBusSubscriber<NewsFragmentConversationNoty>() {
        @Override
        protected void onEvent(NewsFragmentConversationNoty t) {
            timeStamp = 0;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Subscribes again after an error so later NewsFragmentConversationNoty events are
            // still received.
            setSubscribeEvent_news();
        }
    };
    private void setSubscribeEvent_news(){
        RxSubscriptions.remove(mRxSubStatus_convert);
        mRxSubStatus_convert = RxBus.getDefault().toObservable(NewsFragmentConversationNoty.class)
                .subscribe(subscribeEvent_observer_news  );
        RxSubscriptions.add(mRxSubStatus_convert);
    }

    RxBusSubscriber<ConnectStatus> subscribeEvent_observer = new RxBusSubscriber<ConnectStatus>() {
        @Override
        protected void onEvent(ConnectStatus t) {
            System.out.println("融云状态"+t.getMessage());
            // Status events can arrive from onCreate onward or after detachment, so
            // DoNewsFragmentUi is only called while the fragment is added.
            if (isAdded()){
                DoNewsFragmentUi.doUistatus(NewsFragment.this,t);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Subscribes again after an error so later connection status events are still
            // received.
            subscribeEvent();
        }
    };

    long timeStamp = 0L;

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the receive listener is registered first, then both lists are reloaded,
        // then the notification banner is rechecked; checkNotifySetting needs getContext and the
        // views from onCreateView.
        setOnReceiveMessageListener();//初始化融云消息的接收事件监听
        getConversationList();
        initSystemMsg();
        checkNotifySetting();
    }

    /***
     * 处理创建视图矩阵
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main2_news_root_fragment,container,false);
        now_status = (TextView) view.findViewById(R.id.now_status);
        rsmLv = (RefreshSwipeMenuListView) view.findViewById(R.id.swipe);
        lv_show_sysMsg = (ListView) view.findViewById(R.id.lv_show_sysMsg);
        linear_open_notify = (LinearLayout) view.findViewById(R.id.linear_open_notify);
        tv_open_notify = (TextView) view.findViewById(R.id.tv_open_notify);
        tv_open_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//跳转到App通知设置的界面
                // First tries the app notification settings screen with package and uid extras; if
                // startActivity throws because nothing handles that action, the catch falls
                // through to the app details screen below.
                try {
                    //跳转到应用界面
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    localIntent.putExtra("android.provider.extra.APP_PACKAGE",getContext().getPackageName());
                    localIntent.putExtra("android.intent.extra.CHANNEL_ID",getContext().getApplicationInfo().uid);
                    localIntent.putExtra("app_package",getContext().getPackageName());
                    localIntent.putExtra("app_uid", getContext().getApplicationInfo().uid);
                    startActivity(localIntent);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                //出现异常则跳转到应用设置界面
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package: URI with this app's package name selects this app's details page.
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                localIntent.setData(uri);
                startActivity(localIntent);
            }
        });
        //Fragment init
        new ConversationListFragment();

        // data must exist before the adapter is built, because the adapter is given this same list
        // instance.
        data = new ArrayList<>();
        adapter = new MessageAdapter(getActivity(),data,"") ;
        rsmLv.setAdapter(adapter);
        rsmLv.setListViewMode(0);
        // Pull-to-refresh calls onRefresh; onLoadMore is empty, so there is no paging.
        rsmLv.setOnRefreshListener(this);

        initLsmlv();
        System.out.println("会话列表读取");
        // A second load about 1000 ms after the view is built, in addition to the one onResume
        // makes; getConversationList only starts the asynchronous query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    timeStamp = 0L;
                    getConversationList();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Fills tvClearMessageUnRead through NewsFragment_ViewBinding; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        initUserInfoRongIm();
        initSystemMsg();
        return view;
    }

    /***
     * 融云的用户信息提供者
     */
    private void initUserInfoRongIm(){
        // The provider returns null at once and starts a network fetch; the profile reaches RongIM
        // later through refreshUserInfoCache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                getUserXj(userId,"no");
                return null;
            }
        },true);
    }

    /**
     * Written by the getUserInfoById result handler.
     */
    private String avatar;

    /***
     * 根据用户id，获取对应的信息
     */
    private void getUserXj(String uid,String userOrGirl){
        // The token read from the account preferences is sent with both requests below.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",getActivity(),"yykjandroidaccount_token");

        Page page = new Page();
        // Integer.valueOf throws NumberFormatException unless the user id is numeric text.
        page.setUserId(Integer.valueOf(uid));
        // Request runs on a new thread and the result arrives on the main thread, where the
        // requested user's id, nickname and avatar are pushed into RongIM's user cache and the
        // avatar and nickname fields are updated.
        ApiEngine.getInstance().getApiService()
                .getUserInfoById(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserInfoEntity>(getContext()) {
                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity != null){
                            UserInfoEntity.UserBean user = userInfoEntity.getUser();
                            int id = user.getId();
                            avatar = user.getAvatar();
                            nickname = user.getNickname();
                            UserInfo userInfo = new UserInfo(id+"", nickname, Uri.parse(avatar));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
        // Requests details with the token alone, whatever uid was asked for, so every provider
        // lookup also refreshes that account's entry in RongIM's user cache.
        ApiEngine.getInstance().getApiService()
                .getMyDetails(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(getContext()) {
                    /**
                     * 请求成功时刷新用户信息缓存
                     * @param myDetailsEntity
                     */
                    @Override
                    public void onNext(MyDetailsEntity myDetailsEntity) {
                        // The cache is refreshed only when msg is exactly "success".
                        if(myDetailsEntity.getMsg().equals("success")){//请求成功的通知
                            UserBean user = myDetailsEntity.getUser();
                            int id = user.getId();
                            String avatar = user.getAvatar();
                            // These locals shadow the avatar and nickname fields, so this branch
                            // leaves the fields unchanged.
                            String nickname = user.getNickname();
                            UserInfo userInfo = new UserInfo(id+"", nickname, Uri.parse(avatar));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    /***
     * 初始化对应的数据内容
     */
    private void initLsmlv() {
        // Any exception while building the swipe menu or installing the listeners shows a toast
        // instead of propagating.
        try {
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.del)));
                    // set item width
                    deleteItem.setWidth(dp2px(80, getContext()));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(16);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            rsmLv.setMenuCreator(creator);

            //            判断菜单的点击事件
            rsmLv.setOnMenuItemClickListener(new RefreshSwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // The menu has one item, so index 0 is delete. getChildAt takes a
                    // visible-child index: the +1 skips the refresh header and subtracting the
                    // first visible position converts, e.g. position 3 with first visible 2 gives
                    // child 2.
                    if (index == 0) {
                        del(position, rsmLv.getChildAt(position + 1 - rsmLv.getFirstVisiblePosition()));
                    }
                }
            });

            //条目的监听
            rsmLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        System.out.println("当前点击第" + position);
                        // Position 0 is the refresh header, so subtracting 1 gives the data index;
                        // tapping the header gives -1, data.get throws, and the catch logs it.
                        position -=1;//判断是否是刷新的头像区域

                        Conversation conversation = data.get(position);

                        // The unread count is cleared only in the local object and redrawn, before
                        // the private chat with this target opens.
                        conversation.setUnreadMessageCount(0);
                        adapter.notifyDataSetChanged();

                        String targetId = conversation.getTargetId();
                        ChatYcActivity.start(getActivity(), "", targetId, Conversation.ConversationType.PRIVATE, "message",null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.showLog("---点击事件--单聊-----Exception----"+e.toString());
                    }

                }
            });
        } catch (Exception e) {
            Toast.makeText(getContext(), "您点坏了~!", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 系统消息的数据提取操作
     */
    private void initSystemMsg(){
        // Asks only for SYSTEM conversations; a null or empty result leaves the system list as it
        // was.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if(conversations !=null && conversations.size()>0){
                    initSysMsgShow(conversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("TAG", "onError:"+errorCode);
            }
        }, Conversation.ConversationType.SYSTEM);
    }

    /**
     * A new adapter is built on every call, and the click handler captures this call's list so
     * clicked positions map to the conversations shown.
     */
    private void initSysMsgShow(List<Conversation> conversations){
        // Skipped when detached, since the adapter and chat launch both need the activity.
        if (getActivity()!=null) {
            MessageAdapter sysMsgAdapter = new MessageAdapter(getActivity(), conversations, "系统消息");
            lv_show_sysMsg.setAdapter(sysMsgAdapter);
            lv_show_sysMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Conversation conversation = conversations.get(position);
                    ChatYcActivity.start(getActivity(),"系统消息",conversation.getTargetId(),conversation.getConversationType(),"message",null);
                }
            });
        }
    }

    /***
     * 删除数据
     * @param index
     * @param view
     */
    private void del(final int index, View view) {
        // The swiped row animates first and the removal happens in onAnimationEnd, so index must
        // still point at the same conversation when the animation ends.
        Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                R.anim.list_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Conversation conversation = data.get(index);
                // Removed from RongIM without waiting for a result, then removed from the local
                // list and redrawn.
                RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), (RongIMClient.ResultCallback<Boolean>) null);// 删除会话
                data.remove(index);
                deletedIndex = index;
                adapter.notifyDataSetChanged();
                animation.cancel();

            }

        });
        view.startAnimation(animation);
    }

    @Override
    public void onRefresh() {
        getConversationList();
        initSystemMsg();
        // The refresh indicator is closed after 2000 ms even if the queries have not returned;
        // getConversationList also closes it from its own callbacks.
        rsmLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                rsmLv.complete();
            }
        },2000);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 80 dp at density 1.5
     * gives 120 px.
     */
    public int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }


    // 获取会话列表
    public void getConversationList() {
        // The result may include system conversations, which are filtered out here because they
        // have their own list.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // 解决会话不更新问题(清空之后重新更新数据内容即可)
                if (conversations!=null) {
                    // Cleared and refilled in place so the adapter keeps its reference; a null
                    // result skips this and leaves the previous contents.
                    data.clear();
                    for (int i=0;i<conversations.size();i++){
                        if ((conversations.get(i).getConversationType())==Conversation.ConversationType.SYSTEM){

                        }else{
                            // Conversations whose object name is app:ForceHangupMsg are left out,
                            // matching the receive listener that handles that message itself.
                            if (!conversations.get(i).getObjectName().equals("app:ForceHangupMsg")){
                                data.add(conversations.get(i));
                            }
                        }
                    }
                    Collections.sort(data,new ComparatorValues());//将会话列表按发送时间进行重新排序(降序)
                    // The callback can arrive after the fragment is detached, so the list views
                    // are only touched while it is added.
                    if (isAdded()) {
                        rsmLv.complete();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (isAdded()) {
                    rsmLv.complete();
                }
            }
        });
    }

    /**
     * True when any entry has the same targetId as conversation; with a null conversation, true
     * when any entry has a null targetId. An empty list gives false.
     */
    public boolean iscontains(List<Conversation> dataPrime, Conversation conversation){//解决会话列表更新重复问题
        int size = dataPrime.size();//原始数据的数量
        if (conversation != null) {
            for (int i = 0; i < size; i++) { // 只要有一个重复就满足返回要求
                if (conversation.getTargetId().equals(dataPrime.get(i).getTargetId())) {
                    return true ;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (dataPrime.get(i).getTargetId() == null) {
                    return true ;
                }
            }
        }
        return false ;
    }

    /**
     * Must be implemented by the hosting activity (see onAttach); it gets each forwarded message
     * object name, and an empty string when the tab becomes visible.
     */
    public interface MessageListener {
        public void sendContent(String content);//将信息内容传递到主域
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; unbinding nulls tvClearMessageUnRead.
        unbinder.unbind();
    }

    private void checkNotifySetting() {
        // The prompt to turn on notifications shows only while they are off for this app; the
        // check runs on each resume, so returning from settings updates it.
        boolean isNotificationOn = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        if (isNotificationOn){//是否允许通知
            linear_open_notify.setVisibility(View.GONE);//不显示
        }else{//显示去设置的窗口
            linear_open_notify.setVisibility(View.VISIBLE);
        }
    }
}
