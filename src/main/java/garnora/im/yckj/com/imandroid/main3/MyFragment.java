package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.main3.activity.SetPriceActivity;
import garnora.im.yckj.com.imandroid.main3.entity.VideoAndVoiceSetFormEntity;
import garnora.im.yckj.com.imandroid.main3.setting.MySettingActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The "my" tab: profile summary and counts from getMyDetails, the video / voice / message-charge
 * switches (a close flag of 1 means switched off), and the rows that open the screens of the area.
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.sw_video)
    Switch swVideo;
    @BindView(R.id.sw_voice)
    Switch swVoice;
    @BindView(R.id.ll_item_sw_left)
    LinearLayout llItemSwLeft;
    @BindView(R.id.ll_item_sw_right)
    LinearLayout llItemSwRight;
    @BindView(R.id.rl_VIP)
    RelativeLayout rlVIP;
    @BindView(R.id.tv_show_diamonds)
    TextView tvShowDiamonds;
    @BindView(R.id.ll_item_sw_left_video)
    LinearLayout llItemSwLeftVideo;
    @BindView(R.id.ll_item_sw_right_video)
    LinearLayout llItemSwRightVideo;
    @BindView(R.id.list2_right_arrow0)
    ImageView list2RightArrow0;
    @BindView(R.id.ll_item_sw_right_msg)
    LinearLayout llItemSwRightMsg;
    @BindView(R.id.ll_item_sw_left_msg)
    LinearLayout llItemSwLeftMsg;
    @BindView(R.id.tv_show_deadTime)
    TextView tvShowDeadTime;
    @BindView(R.id.top_right_0)
    Button topRight0;
    @BindView(R.id.top_qiandao)
    ImageView topQiandao;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fensi)
    LinearLayout llFensi;
    @BindView(R.id.ll_visitor)
    LinearLayout llVisitor;
    @BindView(R.id.ll_personId)
    LinearLayout llPersonId;
    @BindView(R.id.tv_show_ID)
    TextView tvShowID;
    @BindView(R.id.tv_show_followCount)
    TextView tvShowFollowCount;
    @BindView(R.id.tv_show_toCount)
    TextView tvShowToCount;
    @BindView(R.id.tv_show_accessCount)
    TextView tvShowAccessCount;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout rlMyWallet;
    @BindView(R.id.img_edit_my)
    ImageView imgEditMy;
    @BindView(R.id.list0_title0)
    ImageView list0Title0;
    @BindView(R.id.list0_title1)
    TextView list0Title1;
    @BindView(R.id.tv_videoPrice)
    TextView tvVideoPrice;
    @BindView(R.id.list0_right_arrow0)
    ImageView list0RightArrow0;
    @BindView(R.id.list1_right_title0)
    ImageView list1RightTitle0;
    @BindView(R.id.list1_title1)
    TextView list1Title1;
    @BindView(R.id.tv_voicePrice)
    TextView tvVoicePrice;
    @BindView(R.id.list1_right_arrow0)
    ImageView list1RightArrow0;
    @BindView(R.id.list2_title0)
    ImageView list2Title0;
    @BindView(R.id.list2_title1)
    TextView list2Title1;
    @BindView(R.id.img_task)
    ImageView imgTask;
    @BindView(R.id.ll_my_task)
    RelativeLayout llMyTask;
    @BindView(R.id.beauty)
    ImageView beauty;
    @BindView(R.id.ll_beauty)
    RelativeLayout llBeauty;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_person_slogan)
    TextView tvPersonSlogan;
    @BindView(R.id.img_show_gender)
    ImageView imgShowGender;
    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.shapeImg)
    ShapeImageView shapeImg;
    /**
     * Doubles as the "view is alive" flag: set in onCreateView and nulled in onDestroyView.
     * Network callbacks check it before touching any bound view.
     */
    Unbinder unbinder;
    /**
     * Stays null until the first successful getMyDetails. Row taps and view taps are ignored until
     * then, because every target needs this object.
     */
    private UserBean user;
    private String token;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        View.OnClickListener rows = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClicked(v);
            }
        };
        // These views are wired by hand and all routed to onRowClicked, which tells them apart by
        // identity. The two price rows and the gift row are the parents of their text views, so
        // those layouts must keep each text view as a direct child of its row.
        for (View v : new View[]{swVideo, swVoice, llItemSwLeftVideo, llItemSwRightVideo, llItemSwLeft, llItemSwRight,
                llItemSwLeftMsg, llItemSwRightMsg, (View) tvVideoPrice.getParent(), (View) tvVoicePrice.getParent(),
                (View) list2Title1.getParent()}) {
            v.setOnClickListener(rows);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so values changed on screens opened from here, such as prices
        // or VIP, show on return.
        getMyDetails();
    }

    private void getMyDetails() {
        ApiEngine.getInstance().getApiService().getMyDetails(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(getContext()) {
                    @Override
                    public void onNext(MyDetailsEntity entity) {
                        super.onNext(entity);
                        // Skips binding once the view is gone. Any msg other than "success" leaves
                        // user and the views as they were.
                        if (unbinder != null && "success".equals(entity.getMsg())) {
                            user = entity.getUser();
                            bindUser(entity);
                        }
                    }

                    // Errors are ignored, so the views keep the last loaded values.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    private void bindUser(MyDetailsEntity entity) {
        Glide.with(this).load(user.getAvatar()).apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.login_icon).into(shapeImg);
        t.setText(user.getNickname());
        t2.setText(user.getCity());
        tvShowID.setText("ID:" + user.getId());
        tvLevel.setText("LV." + user.getUserlevel());
        tvPersonSlogan.setText(user.getSlogan());
        // Gender 1 gets the female icon; every other value gets the male one.
        imgShowGender.setImageResource(user.getGender() == 1 ? R.mipmap.female_bg : R.mipmap.male_bg);
        tvShowFollowCount.setText("" + entity.getFollowCount());
        tvShowToCount.setText("" + entity.getToCount());
        tvShowAccessCount.setText("" + entity.getAccessCount());
        // Gender 1 shows income coins; every other value shows recharge coins.
        tvShowDiamonds.setText("" + (user.getGender() == 1 ? user.getIncomecoins() : user.getRechargecoins()));
        // A positive isOver result is treated as VIP still active. Only the first 10 characters of
        // vipdate are shown, so a shorter string throws StringIndexOutOfBoundsException.
        if (TimeUtil.isOver(user.getVipdate()) > 0) {
            tvShowDeadTime.setText(user.getVipdate().substring(0, 10) + "到期");
        } else {
            tvShowDeadTime.setText(R.string.not_vip);
        }
        tvVideoPrice.setText(user.getVideoprice() + "钻石/分钟");
        tvVoicePrice.setText(user.getVoiceprice() + "钻石/分钟");
        showSwitches();
    }

    /**
     * A close flag of 0 means on. The switch is checked and the left item selected only for 0, so
     * exactly one item of each left/right pair is selected.
     */
    private void showSwitches() {
        swVideo.setChecked(user.getClosevideocall() == 0);
        swVoice.setChecked(user.getClosevoicecall() == 0);
        llItemSwLeftVideo.setSelected(user.getClosevideocall() == 0);
        llItemSwRightVideo.setSelected(user.getClosevideocall() != 0);
        llItemSwLeft.setSelected(user.getClosevoicecall() == 0);
        llItemSwRight.setSelected(user.getClosevoicecall() != 0);
        llItemSwLeftMsg.setSelected(user.getClosemsgcharge() == 0);
        llItemSwRightMsg.setSelected(user.getClosemsgcharge() != 0);
    }

    /**
     * Starts from the current three flags and changes only the tapped one, so the untouched flags
     * are sent back unchanged. A Switch has already toggled when its click listener runs, so
     * isChecked is the new state.
     */
    private void onRowClicked(View v) {
        if (user == null) return;
        int video = user.getClosevideocall(), voice = user.getClosevoicecall(), msg = user.getClosemsgcharge();
        if (v == swVideo) video = swVideo.isChecked() ? 0 : 1;
        else if (v == llItemSwLeftVideo || v == llItemSwRightVideo) video = v == llItemSwLeftVideo ? 0 : 1;
        else if (v == swVoice) voice = swVoice.isChecked() ? 0 : 1;
        else if (v == llItemSwLeft || v == llItemSwRight) voice = v == llItemSwLeft ? 0 : 1;
        else if (v == llItemSwLeftMsg || v == llItemSwRightMsg) msg = v == llItemSwLeftMsg ? 0 : 1;
        else if (v == list2Title1.getParent()) {
            // The gift row only navigates and must not reach saveSetting.
            startActivity(new Intent(getContext(), ReceiveGiftActivity.class).putExtra("userId", user.getId()));
            return;
        } else {
            // Reached only by the two price rows. The video row gets the video label; anything
            // else gets the voice label.
            Intent intent = new Intent(getContext(), SetPriceActivity.class);
            intent.putExtra("userInfo", user);
            intent.putExtra("name", v == tvVideoPrice.getParent() ? "视频" : "语音");
            startActivity(intent);
            return;
        }
        // Only switch and left/right item taps get here.
        saveSetting(video, voice, msg);
    }

    /**
     * Sends all three flags together with the current prices and gender (as type). user is not
     * changed locally. Success reloads from the server; failure calls showSwitches, which redraws
     * from the unchanged user and so undoes the toggle on screen.
     */
    private void saveSetting(final int video, final int voice, final int msg) {
        VideoAndVoiceSetFormEntity entity = new VideoAndVoiceSetFormEntity();
        entity.setUserId(user.getId());
        entity.setSetClosevideocall(video);
        entity.setSetClosevoicecall(voice);
        entity.setSetClosemsgcharge(msg);
        entity.setSetVideoprice(user.getVideoprice());
        entity.setSetVoiceprice(user.getVoiceprice());
        entity.setType(user.getGender());
        ApiEngine.getInstance().getApiService().queryVideoAndVoiceSetting(entity, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(getContext()) {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        getMyDetails();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // The view may be destroyed by the time the reply arrives.
                        if (unbinder == null) return;
                        Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
                        showSwitches();
                    }
                });
    }

    /**
     * VIP, settings and beauty open without extras. All other targets need userInfo and also get
     * position and gender. Position is 1 for ll_follow, 2 for ll_fensi, 3 for ll_visitor, and 0
     * otherwise. img_edit_my and shapeImg fall to the default.
     */
    @OnClick({R.id.rl_VIP, R.id.top_right_0, R.id.top_qiandao, R.id.ll_follow, R.id.ll_fensi, R.id.ll_visitor,
            R.id.rl_my_wallet, R.id.img_edit_my, R.id.ll_my_task, R.id.ll_beauty, R.id.shapeImg})
    public void onViewClicked(View view) {
        Class<?> target;
        int position = 0;
        switch (view.getId()) {
            case R.id.rl_VIP:
                startActivity(new Intent(getContext(), ToBeVipActivity.class));
                return;
            case R.id.top_right_0:
                startActivity(new Intent(getContext(), MySettingActivity.class));
                return;
            case R.id.ll_beauty:
                startActivity(new Intent(getContext(), BeautySetActivity.class));
                return;
            case R.id.top_qiandao:
            case R.id.ll_my_task:
                target = MyTaskActivity.class;
                break;
            case R.id.ll_follow:
                position = 1;
                target = AboutOtherActivity.class;
                break;
            case R.id.ll_fensi:
                position = 2;
                target = AboutOtherActivity.class;
                break;
            case R.id.ll_visitor:
                position = 3;
                target = AboutOtherActivity.class;
                break;
            case R.id.rl_my_wallet:
                target = MyWalletActivity.class;
                break;
            default:
                target = MyDetailsActivity.class;
                break;
        }
        // Checked after the switch because only these targets need user. A tap before details load
        // does nothing.
        if (user == null) return;
        Intent intent = new Intent(getContext(), target);
        intent.putExtra("userInfo", user);
        intent.putExtra("position", position);
        intent.putExtra("gender", user.getGender());
        startActivity(intent);
    }

    @OnClick
    public void onViewClicked() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields must not be used. Nulling unbinder lets pending callbacks
        // see that.
        unbinder.unbind();
        unbinder = null;
    }
}
