/*
 * Shows another user's profile screen. onCreate reads the userID extra and, when it is non-zero,
 * fetches the profile and the gift list through ApiEngine on a new thread; the results come back
 * on the main thread, where bindDatas and bindGifts fill the views, the banner and the photo and
 * gift grids. bindDatas also stores the response in userInfoEntity, which later feeds the chat
 * screen, the IM user-info provider and the blacklist menu label. The token field is only loaded
 * inside getUserData, so that call must run before getGiftData, setFlowing and the menu actions
 * that send it. Taps go through onViewClicked, which starts chats, toggles follow state with a
 * one-second click lock, or opens the more menu.
 */
package garnora.im.yckj.com.imandroid;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.internal.HeaderGridView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import garnora.im.yckj.com.imandroid.adapter.GiftAdapter;
import garnora.im.yckj.com.imandroid.adapter.PhotoAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.common.CheckPermissionUtils;
import garnora.im.yckj.com.imandroid.component.YcGridView;
import garnora.im.yckj.com.imandroid.main0.TestBannerData;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatYcActivity;
import garnora.im.yckj.com.imandroid.main3.common.SetBlackHelper;
import garnora.im.yckj.com.imandroid.main3.view.PreviewActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserGiftEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.ReportActivity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.ScreenUtil;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人信息中心
 */
public class PersonDetailsActivity extends BaseFragmentActivity   {
    private static final String TAG = "PersonDetailsActivity";
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_person_slogan)
    TextView tvPersonSlogan;

    @BindView(R.id.tv_show_person_wealth)
    TextView tvShowPersonWealth;  //财富
    @BindView(R.id.tv_show_one_price)
    TextView tvShowOnePrice; //视频价格
    @BindView(R.id.tv_show_two_price)
    TextView tvShowTwoPrice; //语音价格
    @BindView(R.id.tv_show_three_price)
    TextView tvShowThreePrice;
    @BindView(R.id.tv_show_followCount_title)
    TextView tvShowFollowCountTitle;  //关注数
    @BindView(R.id.tv_show_person_age)
    TextView tvShowPersonAge; //年龄
    @BindView(R.id.tv_show_ID)
    TextView tvShowID;
    @BindView(R.id.tv_show_city)
    TextView tvShowCity;
    @BindView(R.id.tv_show_height)
    TextView tvShowHeight;
    @BindView(R.id.tv_show_weight)
    TextView tvShowWeight;
    @BindView(R.id.tv_show_constellation)
    TextView tvShowConstellation;
    @BindView(R.id.tv_show_Measurements)
    TextView tvShowMeasurements;
    @BindView(R.id.img_gender)
    ImageView imgGender;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.rl_show_gift)
    RelativeLayout rlShowGift;
    @BindView(R.id.img_show_gender)
    ImageView imgShowGender;
    @BindView(R.id.tv_show_m_gender)
    TextView tvShowMGender;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.img_show_isVip)
    ImageView imgShowIsVip;//VIP标识
    @BindView(R.id.ll_Measurements)
    LinearLayout llMeasurements;
    @BindView(R.id.ll_show_material)
    LinearLayout llShowMaterial;
    @BindView(R.id.ll_show_female_price)
    LinearLayout llShowFemalePrice;
    @BindView(R.id.ll_show_female_gift)
    LinearLayout llShowFemaleGift;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.pull_refresh_grid_show_photo)
    YcGridView pullRefreshGridShowPhoto;
    @BindView(R.id.pull_refresh_grid_gift)
    YcGridView pullRefreshGridGift;

    /**
     * Photos from the profile response; the item click listener reads this field, so it must stay
     * the list the photo adapter was built from.
     */
    private List<PhoneListBean> phoneList;
    private HeaderGridView mGridView;
    private PhotoAdapter photoAdapter;
    private GiftAdapter giftAdapter;
    /**
     * Follow state from the server, flipped locally by updateImgSrc on each follow tap without
     * waiting for the server's answer.
     */
    private boolean isFollow;
    private XBanner mBanner;
    private TimeCount timeCount;
    private UserInfoEntity userInfoEntity;
    /**
     * Null until getUserData reads it from shared preferences; every request that sends it relies
     * on that call having run first.
     */
    private String token;
    /**
     * Reset to an empty string on each click, then set to the chat kind passed on to
     * ChatYcActivity.
     */
    private String type;
    /**
     * Empty until the profile loads, so a chat opened before then carries an empty nickname.
     */
    private String nickName="";
    /**
     * Zero when the launching intent has no userID extra, in which case no profile or gift request
     * is made.
     */
    private int userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details);
        ButterKnife.bind(this);
        userID = getIntent().getIntExtra("userID", 0);
        // Profile is fetched before gifts because getUserData is what fills the token field that
        // getGiftData sends.
        if (userID != 0) {
            getUserData(userID);
            getGiftData(userID);
        }
        mBanner = findViewById(R.id.banner);
        // Height equals the screen width, so the banner is square, e.g. a 1080 px wide screen
        // gives a 1080 by 1080 banner.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenWidth( PersonDetailsActivity.this));
        mBanner.setLayoutParams(params);
        mBanner.setPageTransformer(Transformer.Default);//设置banner动画效果
        // Only sets up the banner; its images are supplied later by TestBannerData.initData once
        // the profile arrives.
        TestBannerData.initBanner(mBanner);
        // One-second total with a one-second tick, used to lock the follow icon briefly after each
        // tap.
        timeCount = new TimeCount(1000, 1000, imgGender);
        getPermission();
    }

    private void getPermission() {
        // If any one of the ten permissions is missing, all ten are requested together under
        // request code 1, the same code checkPermissionVoice uses, so onRequestPermissionsResult
        // handles both requests alike.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(PersonDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.SYSTEM_ALERT_WINDOW}, 1);
        }

    }



    private void getGiftData(int userID) {
        Page page = new Page();
        page.setUserId(userID);
        ApiEngine.getInstance().getApiService().getUserGift(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserGiftEntity>(PersonDetailsActivity.this) {
                    @Override
                    public void onNext(UserGiftEntity userGiftEntity) {
                        // A null response or a null or empty list leaves the gift grid without an
                        // adapter.
                        if (null != userGiftEntity) {
                            List<UserGiftEntity.ListBean> giftsList = userGiftEntity.getList();
                            if (null != giftsList && giftsList.size() > 0) {
                                bindGifts(giftsList);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }


    /**
     * 绑定礼物
     *
     * @param giftsList
     */
    private void bindGifts(List<UserGiftEntity.ListBean> giftsList) {
        // Builds a new adapter each time, replacing any previous one on the grid.
        giftAdapter = new GiftAdapter(this, 0, giftsList);
        pullRefreshGridGift.setAdapter(giftAdapter);
    }


    private void getUserData(int userID) {
        Page page = new Page();
        page.setUserId(userID);
        // Stores the token in the field so later requests on this screen reuse it.
        token =SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",this,"yykjandroidaccount_token");

        ApiEngine.getInstance().getApiService().getUserInfoById(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserInfoEntity>(PersonDetailsActivity.this) {
                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        int code = userInfoEntity.getCode();
                        // Any non-zero code is ignored, so the views keep their layout defaults.
                        if (code == 0) {  //code ==0 为成功
                            bindDatas(userInfoEntity);
                        }
                    }

                    // Failures are swallowed here, leaving the screen unfilled with no message to
                    // the user.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });


    }

    //绑定数据
    private void bindDatas(UserInfoEntity userInfoEntity) {
        // Must be stored before updateRongIm, because the provider it registers reads
        // userInfoEntity when the IM SDK asks for user info.
        this.userInfoEntity = userInfoEntity;
        updateRongIm();   //融云消息的更新
        UserInfoEntity.UserBean user = userInfoEntity.getUser();
        isFollow = userInfoEntity.isIsFollow();
        // The follow icon uses gender_female for followed and gender_male for not followed;
        // updateImgSrc keeps the same mapping.
        if (isFollow) { //已经关注，显示取关
            imgGender.setImageDrawable(getResources().getDrawable(R.mipmap.gender_female));
        } else {
            imgGender.setImageDrawable(getResources().getDrawable(R.mipmap.gender_male));
        }
        int sex = user.getGender();
        UserInfoEntity.UserInfoBean userInfo = userInfoEntity.getUserInfo();
        // Gender 0 takes the male layout; any other value takes the female layout with prices and
        // gifts.
        if (sex == 0) {  //男性
            llShowFemalePrice.setVisibility(View.GONE);
            llShowFemaleGift.setVisibility(View.GONE);
            imgGift.setVisibility(View.GONE);   //隐藏礼物
            // A positive result from TimeUtil.isOver for the VIP date shows the VIP badge; zero or
            // negative hides it.
            int over= TimeUtil.isOver(userInfoEntity.getUser().getVipdate());
            imgShowIsVip.setVisibility(over>0?View.VISIBLE: View.GONE);
            rlShowGift.setVisibility(View.INVISIBLE);
            imgShowGender.setImageDrawable(getResources().getDrawable(R.mipmap.my_male));
            tvShowMGender.setText("财力值");
            llMeasurements.setVisibility(View.GONE);
        } else {
            llShowFemalePrice.setVisibility(View.VISIBLE);
            llShowFemaleGift.setVisibility(View.VISIBLE);
            imgGift.setVisibility(View.VISIBLE);   //显示礼物
            imgShowIsVip.setVisibility(View.GONE);
            imgShowGender.setImageDrawable(getResources().getDrawable(R.mipmap.my_female));
            tvShowMGender.setText("魅力值");
            rlShowGift.setVisibility(View.VISIBLE);
            // Prices are shown as the raw number followed by the unit string resource.
            tvShowOnePrice.setText(user.getVideoprice() + getString(R.string.unit));
            tvShowTwoPrice.setText(user.getVoiceprice() + getString(R.string.unit));
            llMeasurements.setVisibility(View.GONE);
            // The measurements text is filled (when there is a userInfo block), but its row stays GONE in both branches.
            if (null != userInfo) {
                tvShowMeasurements.setText(userInfo.getBust() + " " + userInfo.getWaistline() + " " + userInfo.getHipline() + " ");
            }
        }


        nickName = user.getNickname();
        tvPersonName.setText("" + nickName);
        tvLevel.setText("Lv." + user.getUserlevel());
        // A null slogan is shown as an empty string rather than the text "null".
        tvPersonSlogan.setText(user.getSlogan() == null ? "" : user.getSlogan());
        tvShowPersonAge.setText("" + user.getAge());
        tvShowPersonWealth.setText("" + user.getWealth());
        // Set before the userInfo check, but hidden below when the response has no userInfo block.
        tvShowFollowCountTitle.setText("" + userInfoEntity.getToCount());
        tvShowID.setText("" + user.getId());
        // The city comes from user, yet it is only filled when the separate userInfo block exists.
        if (null != userInfo) {
            tvShowFollowCountTitle.setVisibility(View.VISIBLE);
            llShowMaterial.setVisibility(View.VISIBLE);
            tvShowCity.setText("" + user.getCity());
            tvShowWeight.setText("" + userInfo.getWeight());
            tvShowHeight.setText("" + userInfo.getHeight());
            tvShowConstellation.setText("" + userInfo.getConstellation());
        } else {
            tvShowFollowCountTitle.setVisibility(View.GONE);
        }

        phoneList = userInfoEntity.getPhoneList();
        // With no photos, the avatar URL is wrapped in a PhoneListBean and used as the banner's
        // only image; phoneList is then cleared so the check below skips the photo grid.
        if (phoneList.size() == 0) {  //备选，暂时把头像添加到集合中
            List<PhoneListBean> headImg = userInfoEntity.getPhoneList();
            PhoneListBean phoneListBean = new PhoneListBean();
            phoneListBean.setFileurl(userInfoEntity.getUser().getAvatar());
            headImg.add(phoneListBean);
            TestBannerData.initData(mBanner, headImg, this);  //设置banNER数据
            phoneList.clear();
        }
        // A non-empty list feeds both the photo grid and the banner, and tapping a grid item opens
        // the preview at that index.
        if (phoneList.size() > 0) {
            photoAdapter = new PhotoAdapter(this, 0, phoneList);
            pullRefreshGridShowPhoto.setAdapter(photoAdapter);
            TestBannerData.initData(mBanner, phoneList, this);  //设置banNER数据
            pullRefreshGridShowPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent show_photo = new Intent(PersonDetailsActivity.this, PreviewActivity.class);
                    show_photo.putExtra("position", position);
                    // Sends the whole list and the tapped position, so PreviewActivity can page
                    // through every photo starting from the tapped one.
                    show_photo.putExtra("phoneList", (Serializable) phoneList);
                    startActivity(show_photo);
                }
            });
        }

    }


    /**
     * Called on each successful profile bind, so a new provider is registered every time data is
     * bound.
     */
    private void updateRongIm() {
        // The provider returns this profile's nickname and avatar when the IM SDK asks about this
        // profile's id, and null for any other user. The true flag asks the SDK to cache what is returned.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // Example: with userID 42, a lookup for "42" returns this profile's nickname and
                // avatar, while a lookup for "7" returns null. getUserXj runs on every lookup
                // either way.
                UserInfo userInfo = ("" + userID).equals(userId) ? new UserInfo("" + userId, userInfoEntity.getUser().getNickname(), Uri.parse(userInfoEntity.getUser().getAvatar())) : null;
                //刷新用户缓存数据。
                getUserXj();

                return userInfo;//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
            }
        }, true);
    }


    private void getUserXj() {
        // Reads the token again from shared preferences instead of using the field, so it does not
        // depend on getUserData having run.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",PersonDetailsActivity.this,"yykjandroidaccount_token");

        ApiEngine.getInstance().getApiService().getMyDetails(token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(PersonDetailsActivity.this) {
            @Override
            public void onNext(MyDetailsEntity myDetailsEntity) {
                String msg = myDetailsEntity.getMsg();
                // The IM cache is refreshed only when the message is exactly "success"; any other
                // message or an error leaves it unchanged.
                if (msg.equals("success")) {
                    UserBean user = myDetailsEntity.getUser();
                    int id = user.getId();
                    String avatar = user.getAvatar();
                    String nickname = user.getNickname();
                    // The returned account's numeric id is turned into a string because the IM SDK
                    // keys users by string id.
                    UserInfo userInfo = new UserInfo("" + id, nickname, Uri.parse(avatar));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });

    }

    /**
     * The switch below has cases for seven of these ids; an id without a case only resets type.
     */
    @OnClick({R.id.img_back, R.id.img_voice, R.id.img_gender, R.id.img_msg, R.id.ll_video,R.id.rl_show_gift, R.id.img_more, 2131297257})
    public void onViewClicked(View view) {
        type="";
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_gender:
                // The request is sent, then the icon flips locally at once, then the timer blocks
                // repeat taps for about one second.
                setFlowing();
                updateImgSrc();  //更新关注状态图标
                timeCount.start();
                break;
            case R.id.img_more:
                showPop(view);
                break;
            case R.id.img_msg:
                type="message";
                startChat(type);
                break;
            case R.id.img_voice:
                type="voice";
                // The CheckPermissionUtils call runs first; checkPermissionVoice then opens the
                // chat only if its own five permissions are already granted.
                CheckPermissionUtils.checkPermissionRecordAudio(this);
                checkPermissionVoice(type);

                break;
            case R.id.ll_video:
                type="video";
                CheckPermissionUtils.checkPermissionRecordVideo(this);
                checkPermissionVoice(type);
                break;
            case R.id.rl_show_gift: //礼物
                type="gift";
                startChat(type);
                break;
        }
    }

    /**
     * 权限
     */
    private void checkPermissionVoice(String type) {
        // If any of the five permissions is missing, they are requested under code 1 and the chat
        // is not opened from this method; if all are granted, the chat opens with the given type.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PersonDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            startChat(type);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first four results are checked. Example: code 1 with five results and the first
        // four granted shows no toast even if the fifth is denied; code 1 with only three results
        // always shows the toast.
        if (requestCode != 1 || grantResults.length < 4 ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                grantResults[2] != PackageManager.PERMISSION_GRANTED ||
                grantResults[3] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(PersonDetailsActivity.this, "用户拒绝了权限", Toast.LENGTH_SHORT).show();
        }
        // Passed to the base class in every case, whether or not the toast was shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void updateImgSrc() {
        // Flipped before the server replies, so the icon shows the expected state even if
        // setFlowing fails, since its errors are swallowed.
        isFollow = !isFollow;
        if (!isFollow) {//未关注
            imgGender.setImageDrawable(getResources().getDrawable(R.mipmap.gender_male));
        } else {
            imgGender.setImageDrawable(getResources().getDrawable(R.mipmap.gender_female));
        }
    }

    /**
     * 关注
     */
    private void setFlowing() {
        Page page = new Page();
        // The target is set as toUserId, not userId, and uses the token loaded by getUserData.
        page.setToUserId(userID);
        ApiEngine.getInstance().getApiService().follow(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(PersonDetailsActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }


    /**
     * 开始聊天
     *
     * @param type
     */
    private void startChat(String type) {
        // Passes userInfoEntity as it stands, which is null if the profile response has not been
        // bound yet.
        ChatYcActivity.start(PersonDetailsActivity.this, nickName, "" + userID,
                Conversation.ConversationType.PRIVATE, type, userInfoEntity);
    }

    /**
     * 显示更多菜单
     *
     * @param view
     */
    private void showPop(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_more, null);
        TextView tv_add_black_list = contentView.findViewById(R.id.tv_add_black_list);    //拉黑
        TextView tv_report = contentView.findViewById(R.id.tv_report);
        // Before the profile loads, userInfoEntity is null; the catch keeps the menu opening with
        // the layout's default label.
        try {
            if (userInfoEntity.isBlack()) {
                tv_add_black_list.setText("移除黑名单");
            } else {
                tv_add_black_list.setText("加入黑名单");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next call offsets x by the anchor width minus the content's measured width, e.g.
        // anchor 120 and content 300 gives x = -180, lining up the right edges.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 设置此参数获得焦点，否则无法点击
        popupWindow.setOutsideTouchable(true);  // 设置允许在外点击消失
        /**
         *  view.getWidth() 获取锚点视图的宽度
         *  contentView.getMeasuredWidth() 获取内容实际宽度
         */
        popupWindow.showAsDropDown(view, view.getWidth() - popupWindow.getContentView().getMeasuredWidth(), 0);
        // Sends the blacklist request through SetBlackHelper with the shared token and the
        // toUserId page, then closes the menu.
        tv_add_black_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page page = new Page();
                page.setToUserId(userID);
                SetBlackHelper.setBlack(PersonDetailsActivity.this, token, page);
                // The local flag flips right after the call, without waiting for a result, so the
                // next menu label assumes the change went through. Before the profile loads there is no flag.
                if (userInfoEntity != null) {
                    userInfoEntity.setBlack(!userInfoEntity.isBlack());
                }
                popupWindow.dismiss();
            }
        });
        // Dismisses the menu before opening ReportActivity, passing the profile id under the key
        // userId.
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PersonDetailsActivity.this, ReportActivity.class);
                intent.putExtra("userId",userID);
                startActivity(intent);
            }
        });

    }

    /**
     * Locks the given view while counting down and unlocks it when the count ends; start is called
     * on each follow tap.
     */
    class TimeCount extends CountDownTimer {
        View view;

        public TimeCount(long millisInFuture, long countDownInterval, View view) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.view = view;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            view.setClickable(true);//重新获得点击
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            // With a one-second total and a one-second interval there is about one tick, so the
            // view is unclickable for roughly one second before onFinish restores it.
            view.setClickable(false);//防止重复点击
        }
    }

}
