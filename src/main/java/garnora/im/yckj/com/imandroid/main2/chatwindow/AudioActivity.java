/*
 * Runs a one-to-one audio call screen for either side of the call. onCreate reads the "type" and
 * "targetId" extras: "sender" starts an audio call and fetches the peer's profile, and "receiver"
 * accepts the current call session; both cases then register a call listener. Listener callbacks
 * post message codes to a handler that runs updateStatus. That method shows ringing text, then
 * runs a one-second timer that reposts itself once the call connects, and stops the timer on
 * disconnect. Button clicks toggle speaker and mute, hang up, and switch the screen between the
 * connecting strip, gift grid, photo strip and the in-call layout set by receiveIng.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.GiftBaseAdapter;
import garnora.im.yckj.com.imandroid.adapter.HorizontalScrollViewAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.component.YcHorizontalScrollView;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioActivity extends BaseFragmentActivity {
    private static final String TAG = "AudioActivity";
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.img_ps)
    ImageView imgPs;
    @BindView(R.id.text_nickName)
    TextView textNickName;
    @BindView(R.id.tv_show_title_nick_name)
    TextView tvShowTitleNickName;
    @BindView(R.id.tv_show_status_and_time)
    TextView tvShowStatusAndTime;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.img_flow_status)
    ImageView imgFlowStatus;
    @BindView(R.id.person_info)
    LinearLayout personInfo;
    @BindView(R.id.img_hungUp)
    ImageView imgHungUp;
    @BindView(R.id.img_hands_free)
    ImageView imgHandsFree;
    @BindView(R.id.img_silence)
    ImageView imgSilence;
    @BindView(R.id.ll_id_show_notice)
    LinearLayout llIdShowNotice;
    @BindView(R.id.tv_Yes_I_Know)
    TextView tvYesIKnow;
    @BindView(R.id.img_bg_base)
    ImageView imgBgBase;
    @BindView(R.id.baseScreen)
    RelativeLayout baseScreen;
    @BindView(R.id.tv_backup)
    TextView tvBackup;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.second_gift_and_back)
    LinearLayout secondGiftAndBack;
    @BindView(R.id.rv_show_gift)
    GridView rvShowGift;
    @BindView(R.id.ll_Base_bottom)
    LinearLayout llBaseBottom;
    @BindView(R.id.img_gift_choose)
    ImageView imgGiftChoose;
    @BindView(R.id.img_album_choose)
    ImageView imgAlbumChoose;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.id_gallery)
    LinearLayout idGallery;
    @BindView(R.id.lv_showGifts)
    ListView lvShowGifts;
    @BindView(R.id.gv_show_gift)
    LinearLayout gvShowGift;
    @BindView(R.id.mYcHorizontalScrollView_show_connecting)
    YcHorizontalScrollView mYcHorizontalScrollViewShowConnecting;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.id_gallery_show_connecting)
    LinearLayout idGalleryShowConnecting;
    @BindView(R.id.ll_connecting)
    LinearLayout llConnecting;
    @BindView(R.id.gv_show_Photo)
    LinearLayout gvShowPhoto;
    private List<PhoneListBean> phoneList;
    private HorizontalScrollViewAdapter mAdapter;
    @BindView(R.id.mYcHorizontalScrollView)
    YcHorizontalScrollView mYcHorizontalScrollView;

    private String targetId;//聊天对象id
    /**
     * The three codes are used as Message.what values for the handler and are switched on in
     * updateStatus.
     */
    private static final int REMOTEUSERRINGING = 1;
    private static final int CALLCONNECTED = 2;
    private static final int CALLDISCONNECTED = 3;
    //是否静音
    private boolean isSilence = false;
    //是否免提
    private boolean isSpeakerphone = false;

    private boolean isStart;//是否已接通

    /**
     * Created while the activity is constructed on the main thread, so every posted code is
     * handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioActivity.this.updateStatus(msg.what);
        }
    };

    /**
     * 开始Intent跳转
     */
    public static void start(long groupId, Context context) {
        // Calls groupId as the caller side, with the extras onCreate reads.
        Intent starter = new Intent(context, AudioActivity.class);
        // onCreate calls equals on this extra, so every start, from here or elsewhere, must supply
        // "type".
        starter.putExtra("type", "sender");
        starter.putExtra("targetId", String.valueOf(groupId));
        // If an AudioActivity is already in the task, activities above it are cleared instead of
        // stacking a new one.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    // 刷新各个状态
    long baseTimer = 0;

    private void updateStatus(int what) {
        switch (what) {
            case REMOTEUSERRINGING:
                String remoteUserRinging = getString(R.string.Audio_ringing);
                tvShowStatusAndTime.setText("" + remoteUserRinging);
                break;
            case CALLCONNECTED:
                // Zero means no connection yet: the first tick records the start time and switches
                // to the in-call layout, and later ticks only refresh the text.
                if (0 == baseTimer) {
                    baseTimer = SystemClock.elapsedRealtime();
                    receiveIng();
                }
                // Elapsed seconds split into minutes and seconds, e.g. 125 s shows "02:05"; past
                // 99 minutes the first field grows to three digits.
                int elapsedSeconds = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                String minutes = new DecimalFormat("00").format(elapsedSeconds / 60);
                String seconds = new DecimalFormat("00").format(elapsedSeconds % 60);
                if (tvShowStatusAndTime != null) {
                    tvShowStatusAndTime.setText(minutes + ":" + seconds);
                }
                // Reposts itself every second until the call ends or the activity is destroyed,
                // which remove it.
                Message msg = Message.obtain();
                msg.what = CALLCONNECTED;
                handler.sendMessageDelayed(msg, 1000);
                break;
            case CALLDISCONNECTED:
                // Only hides the status line and stops the timer; the activity stays open after the
                // call ends.
                handler.removeMessages(CALLCONNECTED);
                Toast.makeText(this, "通话已结束", Toast.LENGTH_SHORT).show();
                // Only the status line is hidden; the other panels keep their last state.
                tvShowStatusAndTime.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Views must be bound before the visibility calls below use them.
        ButterKnife.bind(this);
        //初始化数据
        tvTitleName.setVisibility(View.GONE);
        llSaveAndMore.setVisibility(View.GONE);
        personInfo.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.VISIBLE);

        //得到传递的数据
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        targetId = intent.getStringExtra("targetId");

        //执行呼叫后的动作
        if (type.equals("sender")) {
            //呼叫一方
            startCall(targetId);
            getTargetInfo(targetId);
        } else if (type.equals("receiver")) {
            //被呼叫方
            receiveCall();
        }
        initCallStatusListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the next timer tick.
        handler.removeCallbacksAndMessages(null);
    }

    private void initCallStatusListener() {
        RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
            @Override
            public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
                //呼出后显示对方响铃状态
                handler.sendEmptyMessage(REMOTEUSERRINGING);
            }

            @Override
            public void onCallConnected(RongCallSession rongCallSession, SurfaceView surfaceView) {
                //接收呼叫的一方接听电话
                isStart = true;
                // Each connect posts one tick, which starts the self-reposting chain in
                // updateStatus.
                handler.sendEmptyMessage(CALLCONNECTED);
            }

            @Override
            public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
                //通话结束
                RongCallCommon.CallDisconnectedReason.valueOf(callDisconnectedReason.getValue());
                // The disconnect code removes queued ticks, which ends the timer chain.
                handler.sendEmptyMessage(CALLDISCONNECTED);
            }

            @Override
            public void onRemoteUserRinging(String userId) {
            }

            @Override
            public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType callMediaType) {
            }

            @Override
            public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType callMediaType, SurfaceView surfaceView) {
            }

            @Override
            public void onError(RongCallCommon.CallErrorCode callErrorCode) {
            }

            @Override
            public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType callMediaType, int userType, SurfaceView surfaceView) {
            }

            @Override
            public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
            }

            @Override
            public void onRemoteCameraDisabled(String userId, boolean disabled) {
            }

            @Override
            public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {
            }

            @Override
            public void onNetworkSendLost(int lossRate, int delay) {
            }

            @Override
            public void onNetworkReceiveLost(String userId, int lossRate) {
            }

            @Override
            public void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surfaceView) {
            }

            @Override
            public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag) {
            }

            @Override
            public void onFirstRemoteVideoFrame(String userId, int width, int height) {
            }

            @Override
            public void onAudioLevelSend(String audioLevel) {
                //不需要检测是否在讲话
            }

            @Override
            public void onAudioLevelReceive(HashMap<String, String> audioLevels) {
                //不需要检测是否在讲话
            }
        });
    }

    /**
     * 获取通话对象的用户信息
     */
    private void getTargetInfo(String targetId) {
        Page page = new Page();
        // A non-numeric target id makes Integer.valueOf throw from onCreate's call path before any
        // request is made.
        page.setUserId(Integer.valueOf(targetId));
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().getUserInfoById(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserInfoEntity>(this) {
                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        if (userInfoEntity != null) {
                            bindDatas(userInfoEntity);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                });
    }

    /**
     * 绑定接口返回的数据
     *
     * @param userInfoEntity
     */
    private void bindDatas(UserInfoEntity userInfoEntity) {
        // A null avatar is replaced by an empty string, so Glide shows default_image, cropped to a
        // circle like any loaded avatar.
        Glide.with(this).load(userInfoEntity.getUser().getAvatar() == null ? "" : userInfoEntity.getUser().getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.drawable.default_image).into(imgPs);

        String nickname = userInfoEntity.getUser().getNickname();
        if (nickname != null) {
            // A null nickname leaves the title text as set in the layout.
            tvShowTitleNickName.setText("" + nickname);
        }
        boolean isFollow = userInfoEntity.isIsFollow();
        if (isFollow) {
            imgFlowStatus.setImageResource(R.mipmap.flow_1);
        } else {
            imgFlowStatus.setImageResource(R.mipmap.follow_2);
        }

        // Profile data switches to the connecting layout: photo strip and bottom bar shown,
        // gift-and-back panel hidden.
        llConnecting.setVisibility(View.VISIBLE);
        secondGiftAndBack.setVisibility(View.GONE);
        llBaseBottom.setVisibility(View.VISIBLE);
        textNickName.setText("" + nickname);

        // Each addAll appends the list to itself and doubles it, so 3 photos become 6 and then 12
        // entries; the entity's own list object is changed.
        phoneList = userInfoEntity.getPhoneList();
        phoneList.addAll(phoneList);
        phoneList.addAll(phoneList);
        // With no photos, the background and the strip are left unset.
        if (phoneList.size() > 0) {
            setBgImg(phoneList, 0);
            // Tapping an item in the strip loads that entry as the full-screen background.
            mAdapter = new HorizontalScrollViewAdapter(this, phoneList, "smaller");
            mYcHorizontalScrollViewShowConnecting.setOnItemClickListener(new YcHorizontalScrollView.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    setBgImg(phoneList, position);
                }
            });
            mYcHorizontalScrollViewShowConnecting.initDatas(mAdapter);
        }
    }

    private void setBgImg(List<PhoneListBean> phoneList, int position) {
        // The position must lie within the list; it comes from index 0 or from a strip click.
        Glide.with(this).load(phoneList.get(position).getFileurl())
                .error(R.drawable.default_image).into(imgBgBase);
    }

    /**
     * 接听电话
     */
    private void receiveCall() {
        // The call is accepted only when the client has a session, but the in-call layout is shown
        // either way.
        if (null != RongCallClient.getInstance() && null != RongCallClient.getInstance().getCallSession()) {
            RongCallClient.getInstance().acceptCall(RongCallClient.getInstance().getCallSession().getCallId());
        }
        receiveIng();
    }

    /**
     * 发起一个通话
     *
     * @param targetId
     */
    private void startCall(String targetId) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        List<String> userIds = new ArrayList<>();
        userIds.add(targetId);
        RongCallCommon.CallMediaType callMediaType = RongCallCommon.CallMediaType.AUDIO;
        // Starts a private audio call with a single invitee, the same id as the target; the null
        // and empty arguments are passed as given.
        RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, callMediaType, "");
    }

    /**
     * One handler serves every listed view and dispatches by view id.
     */
    @OnClick({R.id.img_hungUp, R.id.img_hands_free, R.id.img_silence, R.id.img_left, R.id.tv_Yes_I_Know, R.id.tv_backup, R.id.img_album_choose, R.id.img_gift_choose, 2131296623})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_hungUp://挂断电话
                // Hangs up only when a session exists; the disconnect callback then stops the
                // timer.
                if (null != RongCallClient.getInstance() && null != RongCallClient.getInstance().getCallSession()) {
                    RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                }

                break;
            case R.id.img_hands_free://免提
                // The flag is flipped first, and then both the icon and the client setting follow
                // the new value.
                isSpeakerphone = !isSpeakerphone;
                if (isSpeakerphone) {
                    imgHandsFree.setImageResource(R.mipmap.hands_free);
                } else {
                    imgHandsFree.setImageResource(R.mipmap.hands_free_2);

                }
                RongCallClient.getInstance().setEnableSpeakerphone(isSpeakerphone);
                break;
            case R.id.img_silence://静音
                isSilence = !isSilence;
                if (isSilence) {
                    imgSilence.setImageResource(R.mipmap.silence);
                } else {
                    imgSilence.setImageResource(R.mipmap.silence_2);
                }
                // Mute is the inverse of local audio: isSilence true disables it.
                RongCallClient.getInstance().setEnableLocalAudio(!isSilence);
                break;

            case R.id.img_left://返回
                // Closes the screen without calling hangUpCall.
                finish();
                break;

            case R.id.tv_Yes_I_Know://知道了
                llIdShowNotice.setVisibility(View.GONE);
                break;
            case R.id.tv_backup://返回底部
                // Returns from the gift or photo panel to the in-call layout.
                receiveIng();
                break;
            case R.id.img_gift_choose:
                // Gift panel: the connecting strip, photo grid and bottom bar are hidden, and the
                // gift grid and back button are shown.
                llConnecting.setVisibility(View.GONE);
                secondGiftAndBack.setVisibility(View.VISIBLE);
                tvBackup.setVisibility(View.VISIBLE);
                gvShowGift.setVisibility(View.VISIBLE);
                gvShowPhoto.setVisibility(View.GONE);

                llBaseBottom.setVisibility(View.GONE);
                showGift();
                break;
            case R.id.img_album_choose:
                // Photo panel: the gift grid and bottom bar are hidden and the photo area is
                // shown, while the back button keeps its current visibility.
                llConnecting.setVisibility(View.GONE);
                secondGiftAndBack.setVisibility(View.VISIBLE);
                gvShowGift.setVisibility(View.GONE);
                gvShowPhoto.setVisibility(View.VISIBLE);

                llBaseBottom.setVisibility(View.GONE);
                showBigPhoto();
                break;
        }
    }

    private void showGift() {
        GiftConfigEntity.ListBean bean = null;
        List<GiftConfigEntity.ListBean> list = new ArrayList<>();
        // Builds 30 identical gift entries from fixed values, each priced 25, for the gift grid.
        for (int i=0;i<30;i++){
            bean = new GiftConfigEntity.ListBean();
            bean.setGiftUrl("http://pic13.nipic.com/20110326/2256974_233138297000_2.jpg");
            bean.setGiftName("气球");
            bean.setGiftPrice(25L);
            list.add(bean);
        }
        // The 0 is passed to the adapter as is.
        GiftBaseAdapter giftBaseAdapter = new GiftBaseAdapter(this
                                                            ,0
                                                            ,list);
        rvShowGift.setAdapter(giftBaseAdapter);
    }

    /**
     * 展示大图
     */
    private void showBigPhoto() {
        // phoneList is set only after the profile request in bindDatas (not on the receiver side).
        if (phoneList != null && phoneList.size() > 0) {
            setBgImg(phoneList, 0);
            mAdapter=null;
            // Rebuilds the same connecting strip with a new adapter and click listener, and resets
            // the background to the first entry.
            mAdapter = new HorizontalScrollViewAdapter(this, phoneList, "bigger");
            mYcHorizontalScrollViewShowConnecting.setOnItemClickListener(new YcHorizontalScrollView.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    setBgImg(phoneList, position);
                }
            });
            mYcHorizontalScrollViewShowConnecting.initDatas(mAdapter);
        }
    }

    /**
     * 进行真正的通话
     */
    private void receiveIng() {
        // In-call layout: the gift-and-back panel and bottom bar are shown, while the back button,
        // both grids and the connecting strip are hidden. This runs on the first connected tick,
        // on receiveCall, and from the back button.
        llConnecting.setVisibility(View.GONE);
        secondGiftAndBack.setVisibility(View.VISIBLE);
        tvBackup.setVisibility(View.GONE);
        gvShowPhoto.setVisibility(View.GONE);
        llBaseBottom.setVisibility(View.VISIBLE);
        gvShowGift.setVisibility(View.GONE);


    }
}
