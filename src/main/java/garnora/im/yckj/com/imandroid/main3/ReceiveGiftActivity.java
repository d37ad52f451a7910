/*
 * Shows a grid of the gifts received by the user whose userId is passed in the intent, with a
 * switch that shows or hides the grid. onCreate reads the userId and stored token, sets the title,
 * attaches the switch listener and then requests the gifts. The reply is delivered on the main
 * thread and bound to the grid only when it has at least one gift.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.Gift5Adapter;
import garnora.im.yckj.com.imandroid.component.YcGridView;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.UserGiftEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收到的礼物界面
 */
public class ReceiveGiftActivity extends FragmentActivity {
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
    @BindView(R.id.sw_gift)
    Switch swGift;
    @BindView(R.id.pull_refresh_grid_show_gift)
    YcGridView pullRefreshGridShowGift;
    /**
     * Defaults to 0 when the intent has no userId extra; it is sent as the Page's userId.
     */
    private int userId;
    private String token;
    private Gift5Adapter giftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_gift);
        ButterKnife.bind(this);
        userId = getIntent().getIntExtra("userId", 0);
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        initTitle();
        swGifts();
        initGifts();
    }

    private void initGifts() {
        Page page = new Page();
        page.setUserId(userId);
        ApiEngine.getInstance().getApiService().getUserGift(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<UserGiftEntity>(this) {
                    @Override
                    public void onNext(UserGiftEntity userGiftEntity) {
                        // A null reply or a null list leaves the grid without an adapter, and
                        // request errors are dropped the same way.
                        if (userGiftEntity != null) {
                            List<UserGiftEntity.ListBean> list = userGiftEntity.getList();
                            if (list != null) {
                                bindGifts(list);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    private void bindGifts(List<UserGiftEntity.ListBean> list) {
        // An empty list sets no adapter, so the grid stays blank.
        if (list.size() > 0) {
            giftAdapter = new Gift5Adapter(this, 0, list);
            pullRefreshGridShowGift.setAdapter(giftAdapter);
        }
    }

    private void swGifts() {
        swGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false for changes made from code such as setChecked, so only the
                // user's own touch shows or hides the grid.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Unchecked uses GONE, which also frees the grid's space in the layout; the
                // switch's starting state is not set here.
                if (isChecked) {
                    pullRefreshGridShowGift.setVisibility(View.VISIBLE);
                } else {
                    pullRefreshGridShowGift.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initTitle() {
        tvTitleName.setText("收到的礼物");
        // INVISIBLE hides the service icon but keeps its space in the title bar.
        imgForService.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.img_left)
    public void onViewClicked() {
        finish();
    }
}
