/*
 * Shows a user's coin wallet: the balance, an income list, and a second list that holds either
 * spending or withdrawal records, with a radio group showing one list at a time. For gender values
 * other than 0 it also shows today's and this month's income. Every request goes through ApiEngine
 * with the stored token, runs on a new thread and delivers its result on the main thread, where
 * the callback puts in a fresh adapter or sets text. The gender and userInfo extras from the
 * starting Intent decide which requests run, which texts appear and which screen the action row
 * opens. onResume reloads the balance and the second list, and pulling down either list reloads
 * both through GetDataTask.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.main3.adapter.DiamondDetailsAdapter;
import garnora.im.yckj.com.imandroid.main3.adapter.WithdrawAdapter;
import garnora.im.yckj.com.imandroid.main3.entity.DiamonPayOrIncomeEntity;
import garnora.im.yckj.com.imandroid.main3.entity.FemaleWithdrawalListEntity;
import garnora.im.yckj.com.imandroid.main3.entity.MyDiamondIncomeEntity;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 钱包
 */
public class MyWalletActivity extends BaseFragmentActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;

    /**
     * Holds the income records. Its sibling lvShowDetailsPay holds either spending or withdrawal
     * records, and the radio listener keeps only one of the two visible.
     */
    @BindView(R.id.lv_show_details)
    PullToRefreshListView lvShowDetails;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.ll_didi)
    LinearLayout llDidi;

    @BindView(R.id.rb_income)
    RadioButton rbIncome;
    @BindView(R.id.rb_cost)
    RadioButton rbCost;
    @BindView(R.id.tv_what_to_do)
    TextView tvWhatToDo;
    @BindView(R.id.tv_show_own_diamond)
    TextView tvShowOwnDiamond;
    @BindView(R.id.lv_show_details_pay)
    PullToRefreshListView lvShowDetailsPay;

    /**
     * Comes from the Intent extra "gender" and defaults to 0. At 0 the screen shows the recharge
     * balance, spending records and the invest screen. Other values show the income balance,
     * withdrawals and the day and month counters, although onCreate only loads withdrawals when
     * the value is exactly 1.
     */
    private int gender;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    private static final String TAG = "MyWalletActivity";
    /**
     * current_pay is passed to the first income request and current_page to the first spending
     * request; onCreate sets both to 0.
     */
    private int current_page, current_pay;
    /**
     * Starts as the Intent extra and is replaced whenever getMyDetails reports success; its id
     * goes into every list request.
     */
    private UserBean userInfo;
    private List<DiamonPayOrIncomeEntity.ListBean> incomeList;//用于存放列表
    private List<DiamonPayOrIncomeEntity.ListBean> payList = new ArrayList<>();//用于存放列表
    private String ghId;//判断是否绑定公会帐号
    @BindView(R.id.tv_show_count)
    TextView tvShowCount;
    @BindView(R.id.tv_show_count_month)
    TextView tvShowCountMonth;
    private String token;
    @BindView(R.id.ll_female_income)
    LinearLayout llFemaleIncome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        // Read before any request is made, because every API call below passes it.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");

        Intent intent = getIntent();
        gender = intent.getIntExtra("gender", 0);
        // The Intent must carry a UserBean under "userInfo"; if it is absent, getGhid on the next
        // line throws.
        userInfo = (UserBean) intent.getSerializableExtra("userInfo");
        ghId = userInfo.getGhid();
        // The title and notice texts depend on gender and ghId, so both must be set before these
        // calls.
        initTitle();
        initNotice();
        current_pay = 0;
        getExtraBalanceIncome(current_pay);
        if (gender == 1) {
            getFemale();
        } else {
            current_page = 0;
            getExtraBalancePay(current_page);
        }

        // Shows the balance from the Intent's userInfo at once; getMyDetails overwrites it later
        // with fresh values.
        initOtherDatas();
        changeListener();

    }

    /***
     * 获取女性提现列表的分录
     */
    private void getFemale() {
        // Only a response with code 0 and a non-empty list replaces the adapter. Any other
        // response, or an error, leaves lvShowDetailsPay showing what it had before.
        ApiEngine.getInstance().getApiService().queryWithdrawalList(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<FemaleWithdrawalListEntity>(this) {


                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // A failed request is only logged; nothing on screen changes.
                        LogUtils.showLog(  responeThrowable.message.toString());
                    }

                    @Override
                    public void onNext(FemaleWithdrawalListEntity femaleWithdrawalListEntity) {
                        super.onNext(femaleWithdrawalListEntity);
                        if (femaleWithdrawalListEntity.getCode() == 0) {
                            List<FemaleWithdrawalListEntity.WithdrawalListBean> withdrawalList = femaleWithdrawalListEntity.getWithdrawalList();
                            if (withdrawalList != null && withdrawalList.size() > 0) {
                                setWithDrawalAdapter(withdrawalList);

                            }

                        }


                    }
                });
    }

    private void setWithDrawalAdapter(List<FemaleWithdrawalListEntity.WithdrawalListBean> withdrawalList) {
        WithdrawAdapter adapter = new WithdrawAdapter(MyWalletActivity.this, withdrawalList);
        // The withdrawal list shares lvShowDetailsPay with the spending list; gender decides which
        // of the two is loaded into it.
        lvShowDetailsPay.setAdapter(adapter);
    }

    private void changeListener() {
        // Checking a radio button swaps which of the two lists is visible. The lists keep their
        // adapters, so switching back does not reload anything.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbIncome.getId()) {
                    lvShowDetailsPay.setVisibility(View.GONE);
                    lvShowDetails.setVisibility(View.VISIBLE);

                } else if (checkedId == rbCost.getId()) {
                    lvShowDetailsPay.setVisibility(View.VISIBLE);
                    lvShowDetails.setVisibility(View.GONE);
                }
            }
        });
        // Registered here so both list listeners are set once, right after the radio listener.
        initUpdateListener();
    }

    /**
     * 网络获取付出的差数据
     *
     * @param currentPage
     */
    private void getExtraBalancePay(int currentPage) {
        Page page = new Page();
        page.setPage(currentPage);
        // This list uses type 0 and the income list uses type 1. Each passes the same number as
        // the flag to DiamondDetailsAdapter.
        page.setType(0);
        page.setUserId(userInfo.getId());
        ApiEngine.getInstance().getApiService().getPayOrderList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<DiamonPayOrIncomeEntity>(this) {


                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        LogUtils.showLog("支出" + responeThrowable.message.toString());
                    }

                    @Override
                    public void onNext(DiamonPayOrIncomeEntity diamonPayOrIncomeEntity) {
                        super.onNext(diamonPayOrIncomeEntity);
                        if (diamonPayOrIncomeEntity != null) {
                            // The response list replaces payList wholesale, so each reload
                            // rebuilds the adapter instead of appending to it.
                            payList = diamonPayOrIncomeEntity.getList();
                            initPayAdapter();
                        }


                    }
                });
    }

    private void initPayAdapter() {
        DiamondDetailsAdapter diamondDetailsAdapter = new DiamondDetailsAdapter(MyWalletActivity.this, payList, 0);
        lvShowDetailsPay.setAdapter(diamondDetailsAdapter);

    }

    /**
     * 网络获取收入的数据
     *
     * @param currentPage
     */
    private void getExtraBalanceIncome(int currentPage) {
        Page page = new Page();
        page.setPage(currentPage);
        page.setType(1);
        page.setUserId(userInfo.getId());
        // Reads the token again into a local that shadows the field, so this request uses whatever
        // is stored at call time.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().getPayOrderList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<DiamonPayOrIncomeEntity>(this) {


                    @Override
                    public void onNext(DiamonPayOrIncomeEntity diamonPayOrIncomeEntity) {
                        super.onNext(diamonPayOrIncomeEntity);
                        if (diamonPayOrIncomeEntity != null) {
                            incomeList = diamonPayOrIncomeEntity.getList();
                            // A null list leaves the previous income adapter in place.
                            if (incomeList != null) {
                                initIncomeAdapter();
                            }
                        }

                    }

                    // Errors are ignored, so a failed reload keeps the old income rows.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void initIncomeAdapter() {
        DiamondDetailsAdapter diamondDetailsAdapter = new DiamondDetailsAdapter(MyWalletActivity.this, incomeList, 1);
        lvShowDetails.setAdapter(diamondDetailsAdapter);
    }

    private void initUpdateListener() {

        // Both lists get the same pull-down behaviour, so pulling either one reloads income and
        // the second list together.
        lvShowDetails.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the refresh header with the current date and time in abbreviated form
                // before the reload starts.
                String label = DateUtils.formatDateTime(MyWalletActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new GetDataTask().execute();
            }

            // Pull-up has no action, so current_page and current_pay never move past 0.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        lvShowDetailsPay.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(MyWalletActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }

    /**
     * Runs after onCreate and again each time the screen returns, for example after
     * WithdrawActivity or DiamondInvestActivity finishes, so the balance and second list reflect
     * any change made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMyDetails();
        // Tests for gender 0 rather than 1, so any value other than 0 reloads withdrawals here.
        if (gender == 0) {
            getExtraBalancePay(0);
        } else {
            getFemale();
        }
    }

    private void getMyDetails() {
        ApiEngine.getInstance().getApiService().getMyDetails(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(this) {

                    @Override
                    public void onNext(MyDetailsEntity myDetailsEntity) {
                        // Only a "success" message replaces userInfo. ghId still keeps the value
                        // taken from the starting Intent.
                        if (myDetailsEntity.getMsg().equals("success")) {
                            userInfo = myDetailsEntity.getUser();
                            initOtherDatas();
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void initOtherDatas() {
        if (gender == 0) {
            // The "" + concatenation turns the value into a string whatever its type, so setText
            // shows it as text. Example: with gender 0 and a recharge coin count of 120, the view
            // shows "120".
            tvShowOwnDiamond.setText("" + userInfo.getRechargecoins());
        } else {
            tvShowOwnDiamond.setText("" + userInfo.getIncomecoins());
        }

    }

    /**
     * 显示提示对话框
     */
    private void showMyDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(MyWalletActivity.this);
        final View dialogview = LayoutInflater.from(MyWalletActivity.this).inflate(R.layout.item_dialog_invest, null);
        ImageView img_dismmis = (ImageView) dialogview.findViewById(R.id.img_close);
        TextView tv_change = (TextView) dialogview.findViewById(R.id.tv_sure);
        builder.setView(dialogview);

        ///基本对话框功能 在这部分就结束了，下面是对 对话框对话框的关闭的处理
        final AlertDialog dialog = builder.create();
        img_dismmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private void initNotice() {
        if (gender == 0) {
            tvWhatToDo.setText("" + getString(R.string.invest));
            rbIncome.setText(getString(R.string.income));
            rbCost.setText(getString(R.string.cost));
            llFemaleIncome.setVisibility(View.GONE);

        } else {
            // A non-null ghId picks the binding_card text. The same test in onViewClicked picks
            // WithdrawGhzbActivity over WithdrawActivity.
            if (ghId != null) {
                tvWhatToDo.setText("" + getString(R.string.binding_card));
            } else {

                tvWhatToDo.setText("" + getString(R.string.withdraw));
            }
            rbIncome.setText(getString(R.string.income));
            rbCost.setText(getString(R.string.withdraw));
            llFemaleIncome.setVisibility(View.VISIBLE);
            // The day and month counters are requested only in this branch, because llFemaleIncome
            // is hidden for gender 0.
            initIncomeDayAndMon();

        }

    }

    ///接口获得本月收入今日收入
    private void initIncomeDayAndMon() {
        // Errors are ignored, so the two counters keep their layout text if the request fails.
        ApiEngine.getInstance().getApiService().queryProfit(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDiamondIncomeEntity>(this) {

                    @Override
                    public void onNext(MyDiamondIncomeEntity myDiamondIncomeEntity) {
                        super.onNext(myDiamondIncomeEntity);
                        if (myDiamondIncomeEntity != null) {
                            setIncomeData(myDiamondIncomeEntity);
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    private void setIncomeData(MyDiamondIncomeEntity myDiamondIncomeEntity) {
        // Both numbers are concatenated to text in the same way as the balance.
        tvShowCount.setText(""+myDiamondIncomeEntity.getToday());
        tvShowCountMonth.setText(""+myDiamondIncomeEntity.getThisMon());
    }


    private void initTitle() {
        tvTitleName.setText(getResources().getString(R.string.wallet));
        // The wallet title bar has no overflow menu, so the more icon is hidden.
        imgMore.setVisibility(View.GONE);
    }


    /**
     * The ids must match the three click bindings in MyWalletActivity_ViewBinding, which forward
     * to this method.
     */
    @OnClick({R.id.img_left, R.id.img_ForService, R.id.ll_didi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_ForService://联系客服
                Toast.makeText(this, "联系客服", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_didi:
                // Tests for exactly gender 1 here. Any other value, 0 included, opens
                // DiamondInvestActivity, and userInfo goes only to the two withdraw screens.
                if (gender == 1) {
                    if (ghId == null) {
                        Intent intentWithdraw = new Intent(MyWalletActivity.this, WithdrawActivity.class);
                        intentWithdraw.putExtra("userInfo", userInfo);
                        startActivity(intentWithdraw);

                    } else {
                        Intent intentGhzb = new Intent(MyWalletActivity.this, WithdrawGhzbActivity.class);
                        intentGhzb.putExtra("userInfo", userInfo);
                        startActivity(intentGhzb);

                    }

                } else {

                    startActivity(new Intent(MyWalletActivity.this, DiamondInvestActivity.class));
                }
                break;
        }
    }

    /**
     * Drives the pull-to-refresh indicator for both lists. It starts the reload requests, then
     * waits two seconds before ending the refresh animation.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Each call only subscribes and returns at once, since the work runs on Rx's new
                // thread. The results arrive on the main thread independently of this task.
                getExtraBalanceIncome(0);

                if (gender == 0) {
                    getExtraBalancePay(0);
                } else {
                    getFemale();
                }
                // This fixed pause keeps the indicator visible; an interrupt just ends the wait
                // early and the task still completes.
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String name) {
            /**
             * 这里是数据加载完毕之后，listView刷新设置， onRefreshComplete是
             * PullToRefreshListView设置的重置刷新视图
             */
            lvShowDetails.onRefreshComplete();
            // Both lists are completed because either listener starts this same task, and a list
            // that is not refreshing is simply left as it is.
            lvShowDetailsPay.onRefreshComplete();
        }
    }

}
