/*
 * Shows a seven-day sign-in strip and lets the user sign in for today. onCreate binds views, reads
 * the "userInfo" extra, starts the sign-log request and then builds seven placeholder slots and
 * their adapter. When the log arrives on the main thread, showSign puts each record into the slot
 * for its weekday. The adapter shows each slot as signed, unsigned, today or upcoming, and greys
 * out the sign button once today is signed. Signing posts a request with the stored token and then
 * fetches the log again to redraw the strip.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.QuickAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.component.YcRecyclerView;
import garnora.im.yckj.com.imandroid.entity.testbannerdata.SignLogEntity;
import garnora.im.yckj.com.imandroid.main3.entity.SignEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTaskActivity extends BaseFragmentActivity {


    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.rv_show_sign)
    YcRecyclerView rvShowSign;
    /**
     * Set by getSignData and reused by sign(), so sign() relies on getSignData having run at least
     * once.
     */
    private String token;
    private UserBean userInfo;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.ll_toBeVip)
    LinearLayout llToBeVip;

    /**
     * Seven slots, index 0 for Monday through 6 for Sunday; created in initSignByDay and
     * overwritten slot by slot by showSign.
     */
    private List<SignLogEntity.ListBean> mDatas;
    private QuickAdapter adapter;
    /**
     * Latest records from the server; cleared on each response so a second fetch does not add
     * duplicates.
     */
    private List<SignLogEntity.ListBean> signDays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        ButterKnife.bind(this);
        initTitle();
        // The launching Intent must carry a UserBean under "userInfo", because getGender is called
        // on it right away.
        userInfo = (UserBean) getIntent().getSerializableExtra("userInfo");
        if (userInfo.getGender() == 1){
            llToBeVip.setVisibility(View.GONE);
        }
        // The request is asynchronous and observed on the main thread, so its result is delivered
        // after onCreate returns, by which time initSignByDay has created mDatas and adapter for
        // showSign.
        getSignData();
        initSignByDay();
    }

    private void getSignData() {
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", MyTaskActivity.this, "yykjandroidaccount_token");
        // The request runs on a new thread and the result comes back on the main thread, so onNext
        // may touch views.
        ApiEngine.getInstance().getApiService().querySingedLog(token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<SignLogEntity>(this) {
            // Errors are ignored, so the strip keeps its placeholder slots.
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

            }

            @Override
            public void onNext(SignLogEntity signLogEntity) {
                super.onNext(signLogEntity);
                if (signLogEntity != null) {
                    List<SignLogEntity.ListBean> list = signLogEntity.getList();
                    // A null list leaves the strip unchanged; an empty list clears signDays and
                    // showSign then changes no slot.
                    if (list != null ) {
                        signDays.clear();
                        signDays.addAll(list);
                        showSign();
                    }
                }
            }
        });
    }

    //显示签到数据
    private void showSign() {
        // Each record's createtime is turned into a weekday label, and the record replaces the
        // slot for that weekday: a Wednesday record removes index 2 and inserts at 2, so the list
        // stays at seven. Two records on the same weekday leave the later one, and a label that
        // matches no case changes nothing.
        int length = signDays.size();
        for (int i = 0; i < length;i++){
            SignLogEntity.ListBean bean = signDays.get(i);
            switch (TimeUtil.getWeek(TimeUtil.dealDateFormat(bean.getCreatetime()))){
                case "周一":
                    mDatas.remove(0);
                    mDatas.add(0,bean);
                    break;
                case "周二":
                    mDatas.remove(1);
                    mDatas.add(1,bean);
                    break;
                case "周三":
                    mDatas.remove(2);
                    mDatas.add(2,bean);
                    break;
                case "周四":
                    mDatas.remove(3);
                    mDatas.add(3,bean);
                    break;
                case "周五":
                    mDatas.remove(4);
                    mDatas.add(4,bean);
                    break;
                case "周六":
                    mDatas.remove(5);
                    mDatas.add(5,bean);
                    break;
                case "周日":
                    mDatas.remove(6);
                    mDatas.add(6,bean);
                    break;

            }
            // Refreshes the whole strip after each record, not once after the loop.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按天显示签到情况
     */
    private void initSignByDay() {
        // A span count of 1 with horizontal orientation lays all seven slots out in a single row.
        rvShowSign.setLayoutManager(new GridLayoutManager(this,1,GridLayoutManager.HORIZONTAL,false));
        mDatas = new ArrayList<>();

        // Placeholder coins run from 5 at index 0 to 11 at index 6, but convert shows "?" for any
        // slot without a createtime, so these values appear only if a slot keeps them after
        // gaining a createtime.
        for (int i = 0;i < 7;i++){
            SignLogEntity.ListBean bean = new SignLogEntity.ListBean();
            bean.setConis(5 + i);
            mDatas.add(bean);
        }
        adapter = new QuickAdapter(mDatas) {
            @Override
            public void convert(VH holder, Object item, int position) {
                TextView tvWeekDay = holder.getView(R.id.tv_weekDay);
                ImageView imgSignPass = holder.getView(R.id.img_sign_pass);
                ImageView imgDiamond = holder.getView(R.id.img_diamond);
                TextView tvSign = holder.getView(R.id.tv_sign);
                TextView tvSignVip = holder.getView(R.id.tv_sign_extra);
                // The bean is read from mDatas by position instead of from item, which points at
                // the same list.
                SignLogEntity.ListBean bean = mDatas.get(position);
                // An isvip of 0 hides the extra label; any other value shows plus_code followed by
                // vipcoins.
                if (bean.getIsvip() == 0){
                    tvSignVip.setVisibility(View.GONE);
                }else {
                    tvSignVip.setVisibility(View.VISIBLE);
                    tvSignVip.setText(getString(R.string.plus_code) + bean.getVipcoins());
                }
                // A non-null createtime marks the slot as signed. Both branches hide the weekday
                // text and show the icon, and the today and future checks below can override that.
                if (bean.getCreatetime() != null){
                    tvWeekDay.setVisibility(View.GONE);
                    imgSignPass.setVisibility(View.VISIBLE);
                    imgSignPass.setImageResource(R.mipmap.sign_true);
                    imgDiamond.setImageResource(R.mipmap.diamond_h);
                    tvSign.setText(getString(R.string.plus_code) + bean.getConis());
                }else {
                    tvWeekDay.setVisibility(View.GONE);
                    imgSignPass.setVisibility(View.VISIBLE);
                    imgSignPass.setImageResource(R.mipmap.sign_false);
                    imgDiamond.setImageResource(R.mipmap.diamond_l);
                    tvSign.setText(getString(R.string.plus_code) + "?");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives Monday=1
                // through Saturday=6 and Sunday=0. Remapping 0 makes the value equal position+1:
                // Wednesday gives 4-1=3, which matches position 2.
                int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                // Sunday is the last slot of the week list
                if (today == 0){
                    today = 7;
                }
                // Today's slot shows a text label in place of the icon; if it is signed, the
                // activity's own sign button is disabled and greyed, which happens only when this
                // item is bound.
                if (position + 1 == today){
                    tvWeekDay.setVisibility(View.VISIBLE);
                    imgSignPass.setVisibility(View.GONE);
                    tvWeekDay.setText("今天");
                    if (mDatas.get(position).getCreatetime() != null){
                        MyTaskActivity.this.tvSign.setText("今日已签到");
                        MyTaskActivity.this.tvSign.setClickable(false);
                        MyTaskActivity.this.tvSign.setTextColor(getResources().getColor(R.color.colorWhite_9));
                        MyTaskActivity.this.tvSign.setBackground(getResources().getDrawable(R.drawable.bg_gray_round));
                    }
                }else if (position + 1 > today){
                    String weekDay = "";
                    switch (position){
                        case 1:
                            weekDay = "周二";
                            break;
                        case 2:
                            weekDay = "周三";
                            break;
                        case 3:
                            weekDay = "周四";
                            break;
                        case 4:
                            weekDay = "周五";
                            break;
                        case 5:
                            weekDay = "周六";
                            break;
                        case 6:
                            weekDay = "周日";
                            break;

                    }
                    tvWeekDay.setVisibility(View.VISIBLE);
                    imgSignPass.setVisibility(View.GONE);
                    tvWeekDay.setText(weekDay);
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_show_sign_by_day;
            }
        };
        rvShowSign.setAdapter(adapter);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        tvTitleName.setText("我的任务");
        tvSave.setVisibility(View.GONE);
        imgForService.setVisibility(View.GONE);
    }

    /**
     * One handler serves all three ids and picks the action by the clicked view's id.
     */
    @OnClick({R.id.img_left,R.id.tv_sign,R.id.ll_toBeVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_sign:
                sign();
                break;
            case R.id.ll_toBeVip:
                startActivity(new Intent(this,ToBeVipActivity.class));
                break;
        }
    }

    /**
     * 签到
     */
    private void sign() {
        // The progress dialog is dismissed in both onError and onNext, so it closes whether the
        // request succeeds or fails.
        showProgress("签到");

        ApiEngine.getInstance().getApiService().singed(token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<SignEntity>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                dismissProgress();
            }

            @Override
            public void onNext(SignEntity signEntity) {
                super.onNext(signEntity);
                dismissProgress();
                if (signEntity != null){
                    // The server message is turned into a string for the toast, and the log is
                    // then fetched again so the strip and the sign button reflect the new sign-in.
                    Toast.makeText(MyTaskActivity.this, "" + signEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    getSignData();
                }
            }
        });
    }
}
