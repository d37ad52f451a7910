/*
 * Lists diamond products in a grid, fetched from the server with the stored login token. Tapping a
 * cell opens PayActivity with that product's id. The VIP flag and the token are read from shared
 * preferences in onCreate, before anything uses them. Every successful reply replaces productList
 * and installs a new adapter and item listener, so the grid and the list used for clicks hold the
 * same data. A row for becoming VIP leads to ToBeVipActivity and is hidden for VIP users.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.DiamondInvestAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiamondInvestActivity extends BaseFragmentActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.ll_to_be_vip)
    LinearLayout llToBeVip;
    @BindView(R.id.gv_show_diamond_invest)
    PullToRefreshGridView gvShowDiamondInvest;

    /**
     * Stored as text; initTitle treats only the value "1" as VIP.
     */
    private String isVip;
    private GridView gv_invest;
    /**
     * Set only by a successful reply; item clicks index into it by grid position.
     */
    private List<ProductListEntity.ProductListBean> productList;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_invest);
        ButterKnife.bind(this);

        isVip = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this,
                "yykjandroidaccount_isVip");
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this,
                "yykjandroidaccount_token");
        initTitle();

        initDiamonds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs each time the screen comes back into view, so the product list is
        // fetched again then.
        initDiamonds();
    }

    private void initDiamonds() {
        Page page = new Page();
        page.setType(0);
        ApiEngine.getInstance().getApiService()
                .getProductList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ProductListEntity>(DiamondInvestActivity.this) {
                    @Override
                    public void onNext(ProductListEntity productListEntity) {
                        super.onNext(productListEntity);
                        if (productListEntity != null) {
                            productList = productListEntity.getProductList();
                            // A null reply or a null list leaves the grid as it was.
                            if (productList != null) {
                                initAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void initInvestListener() {
        //点击后，跳转到支付页面
        gv_invest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiamondInvestActivity.this, PayActivity.class);
                // The grid position equals the list index because the adapter was built from this
                // same productList.
                intent.putExtra("productId", productList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        DiamondInvestAdapter adapter = new DiamondInvestAdapter(DiamondInvestActivity.this, productList);
        // getRefreshableView returns the plain GridView inside the pull-to-refresh wrapper; the
        // adapter and the click listener go on that inner view.
        gv_invest = gvShowDiamondInvest.getRefreshableView();
        gv_invest.setAdapter(adapter);
        initInvestListener();
    }

    private void initTitle() {
        tvTitleName.setText("钻石充值");
        imgMore.setVisibility(View.GONE);
        // Only "1" hides the VIP row; any other value leaves it shown.
        if (isVip.equals("1")) {
            llToBeVip.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.img_left, R.id.ll_to_be_vip})
    public void onViewClicked(View view) {
        // Both clickable views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.ll_to_be_vip:
                startActivity(new Intent(DiamondInvestActivity.this, ToBeVipActivity.class));
                break;
        }
    }
}
