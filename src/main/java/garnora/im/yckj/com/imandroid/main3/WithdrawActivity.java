package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProportionEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Withdraw income: shows the income balance and the exchange rate, takes an amount and hands it to
 * SetZfbAndCardActivity for the Alipay account or the bank card, which makes the withdrawal.
 */
public class WithdrawActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Protected so WithdrawGhzbActivity reuses the same user, token and flow.
     */
    protected UserBean userInfo;
    protected String token;
    private EditText etCount;

    /**
     * Overridden by the subclass. Any layout returned must contain every id looked up in onCreate.
     */
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The caller must pass "userInfo"; the next lines and onClick dereference it.
        userInfo = (UserBean) getIntent().getSerializableExtra("userInfo");
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        ((TextView) findViewById(R.id.tv_titleName)).setText(R.string.withdraw);
        ((TextView) findViewById(R.id.tv_income)).setText("" + userInfo.getIncomecoins());
        etCount = (EditText) findViewById(R.id.et_withdraw_count);
        for (int id : new int[]{R.id.img_left, R.id.tv_to_zfb, R.id.tv_to_card}) {
            findViewById(id).setOnClickListener(this);
        }
        // Display only. On error the rate label keeps its layout text, and validation does not
        // depend on it.
        ApiEngine.getInstance().getApiService().queryProportion(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ProportionEntity>(this) {
                    @Override
                    public void onNext(ProportionEntity entity) {
                        super.onNext(entity);
                        ((TextView) findViewById(R.id.tv_proportion)).setText("1钻石 = " + entity.getProportion() + "元");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    }
                });
    }

    /**
     * img_left closes the screen. tv_to_zfb and tv_to_card share the same validation and differ
     * only in "where".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            finish();
            return;
        }
        String text = etCount.getText().toString().trim();
        // Empty input counts as 0, which the range check below rejects.
        int count = text.isEmpty() ? 0 : Integer.parseInt(text);
        // Valid range is 1 to the income balance. With an income of 500, 500 passes while 0 and
        // 501 are refused.
        if (count <= 0 || count > userInfo.getIncomecoins()) {
            showToast("请输入不超过收益的提现数量");
            return;
        }
        Intent intent = new Intent(this, SetZfbAndCardActivity.class);
        // "where" carries the displayed label text, not a resource id.
        intent.putExtra("where", getString(v.getId() == R.id.tv_to_zfb ? R.string.zfb : R.string.card));
        intent.putExtra("count", count);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
        // Closed so Back from the next screen does not return here.
        finish();
    }
}
