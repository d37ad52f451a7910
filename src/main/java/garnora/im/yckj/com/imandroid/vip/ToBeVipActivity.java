/*
 * Shows the user's VIP status and two grids, one of purchasable VIP products and one of six fixed
 * VIP perks. onCreate binds the views, reads the saved token and then starts two independent
 * requests, one for the user's details and one for the product list. Their replies are handled on
 * the main thread and can arrive in either order. The user reply fills the header and decides
 * isForever, and the product reply builds the product grid's adapter, which is given isForever and
 * updated when it changes. Tapping a product opens the payment screen with that product's id
 * unless isForever is set.
 */
package garnora.im.yckj.com.imandroid.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.BuyVipAdapter;
import garnora.im.yckj.com.imandroid.main3.PayActivity;
import garnora.im.yckj.com.imandroid.main3.utils.DateUtil;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.CommonUtilKt;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ToBeVipActivity extends FragmentActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private ImageView back;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.img_headSculpture)
    ImageView imgHeadSculpture;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_state)
    TextView tv_vipState;
    @BindView(R.id.tv_IsVip)
    ImageView tvIsVip;
    @BindView(R.id.gv_vip)
    GridView gvVip;
    @BindView(R.id.gv_show_vip)
    GridView gvShowVip;
    /**
     * Starts true, so until bindUser recomputes it from the user details, the product adapter is
     * built as permanent and product taps are ignored.
     */
    private boolean isForever = true;

    private BuyVipAdapter buyVipAdapter;
    private UserBean user;
    private String token;
    /**
     * Perk rows built by initVipDatas; the inner adapter reads this list directly, so it must be
     * filled before gvVip gets that adapter.
     */
    private List<VipExtraEntity> data;
    private int type;
    /**
     * Product rows from the last product reply; initListener indexes it by the tapped position,
     * which lines up because the same list backs the grid's adapter.
     */
    private List<ProductListEntity.ProductListBean> productList;


    private void bindUser() {
        // Called only after the details reply has set user; loads the avatar cropped to a circle
        // and shows album_1 if loading fails.
        Glide.with(this)
                .load(user.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.album_1)
                .into(imgHeadSculpture);

        tvName.setText("" + user.getNickname());
        String date = user.getVipdate();
        int dateIsOver = TimeUtil.isOver(date);
        // Only a result of 1 counts as an active membership; any other value shows the non-member
        // icon and text.
        if (dateIsOver == 1) {
            LogUtils.showLog("会员剩余时间 未过期" + dateIsOver);
            //未过期
            tvIsVip.setImageResource(R.mipmap.vip);
            String vipDateLimit  = TimeUtil.dealDateFormat(date);
            tv_vipState.setText(vipDateLimit + "到期");
        } else {
            LogUtils.showLog("会员剩余时间 已经过期" + dateIsOver);
            //已过期
            tvIsVip.setImageResource(R.mipmap.vip_black);
            tv_vipState.setText(R.string.not_vip);
        }
        LogUtils.showLog("会员剩余时间  单位年" + dateIsOver);

        // Parses vipdate as a timestamp with milliseconds and a numeric zone offset; if parsing
        // fails, strDate stays the current time.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
        Date strDate = new Date();
        try {
            strDate = sdr.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int differYears = DateUtil.differYears(strDate, new Date());
        // A gap of ten or more years is treated as a permanent membership.
        if(differYears >= 10){
            isForever = true;
        }else {
            isForever = false;
        }
        // The product list may not have arrived yet; initAdapter then picks up isForever
        if (buyVipAdapter != null) {
            buyVipAdapter.setData(isForever);
            buyVipAdapter.notifyDataSetChanged();
        }
    }

    private void getMyDetails() {
        // Reads the token again here instead of using the field; bindUser runs only when the reply
        // message equals "success", and errors are dropped, so the header then keeps its layout
        // defaults.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().getMyDetails(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(this) {
                    @Override
                    public void onNext(MyDetailsEntity myDetailsEntity) {
                        if (myDetailsEntity.getMsg().equals("success")) {
                            user = myDetailsEntity.getUser();
                            bindUser();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }

    private void getIntentData() {
        // user is assigned only in the details reply, so at onCreate it is still null and the
        // request is sent.
        if (user == null) {
            getMyDetails();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the annotated fields find their views,
        // and getVipData must follow the token read because it sends the token field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_vip);
        ButterKnife.bind(this);
        back = findViewById(R.id.img_left);
        imgForService.setVisibility(View.INVISIBLE);
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", ToBeVipActivity.this, "yykjandroidaccount_token");
        // Both requests are started without waiting on each other; initVipDatas runs synchronously
        // and does not depend on either reply.
        getIntentData();
        getVipData();
        initListener();
        initVipDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, separate from the
        // details request made at creation.
        CommonUtilKt.getMyDetails(ToBeVipActivity.this, null);
    }

    private void getVipData() {
        Page page = new Page();
        // Type 1 is passed unchanged to the product list request.
        page.setType(1);
        ApiEngine.getInstance().getApiService().getProductList(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ProductListEntity>(this) {
                    @Override
                    public void onNext(ProductListEntity productListEntity) {
                        super.onNext(productListEntity);
                        if(productListEntity != null){
                            productList = productListEntity.getProductList();
                            // A null list leaves any existing adapter in place; otherwise a new
                            // adapter replaces the old one.
                            if(productList != null){
                                initAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    private void initAdapter() {
        // Uses isForever as it stands when the products arrive; if the user reply comes later,
        // bindUser pushes the new value into this adapter.
        buyVipAdapter = new BuyVipAdapter(this, productList, isForever);
        gvShowVip.setAdapter(buyVipAdapter);
    }

    private void initVipDatas() {
        // name, more, pic and extra are parallel arrays: perk i takes element i of each, so all
        // four need at least six entries for the loop below.
        String[] name = {"尊贵标识", "充钻加送", "优先接入", "附近的人", "查看访客", "签到加送"};
        String[] more = {"获得VIP专属标识", "VIP充钻得更多", "音视频优先接入", "可以搜索附近的人", "可以看到谁看过我", "签到送额外钻石"};
        int[] pic = {R.mipmap.vip_extra_2x, R.mipmap.diamond_vip_extra2x, R.mipmap.vedio_godle
                , R.mipmap.near_big, R.mipmap.visitors, R.mipmap.sign_more};
        String[] extra = {"", "", "", "", "", ""};
        data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            VipExtraEntity module = new VipExtraEntity();
            module.setMainMame(name[i]);
            module.setMainMore(more[i]);
            module.setPic(pic[i]);
            module.setExtraMore(extra[i]);
            data.add(module);
        }

        VipExtraAdapter adapter = new VipExtraAdapter();
        gvVip.setAdapter(adapter);
    }

    /**
     * Serves the perk list in data to gvVip, one row per entry, with the position used as the item
     * id.
     */
    class VipExtraAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row only when no recycled view is offered, and keeps its holder in the
            // view's tag so that reused rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(ToBeVipActivity.this).inflate(R.layout.adapter_item_vip_p, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.shapeImg.setImageResource(data.get(position).Pic);
            viewHolder.giftName.setText(data.get(position).mainMame);
            viewHolder.giftCount.setText(data.get(position).mainMore);
            viewHolder.vipMore.setText(data.get(position).getExtraMore());
            return convertView;
        }

        /**
         * The generated binding fills these fields when the holder is constructed.
         */
        class ViewHolder {
            @BindView(R.id.shapeImg)
            ShapeImageView shapeImg;
            @BindView(R.id.gift_name)
            TextView giftName;
            @BindView(R.id.gift_count)
            TextView giftCount;
            @BindView(R.id.vip_more)
            TextView vipMore;
            @BindView(R.id.tv_diamond_count)
            TextView tvDiamondCount;
            @BindView(R.id.diamond_and_count)
            LinearLayout diamondAndCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Plain row data for one perk; getView reads Pic, mainMame and mainMore directly and extraMore
     * through its getter.
     */
    class VipExtraEntity {
        int Pic;
        String mainMame;

        public String getExtraMore() {
            return extraMore;
        }

        public void setExtraMore(String extraMore) {
            this.extraMore = extraMore;
        }

        String mainMore;
        String extraMore;

        public int getPic() {
            return Pic;
        }

        public void setPic(int pic) {
            Pic = pic;
        }

        public String getMainMame() {
            return mainMame;
        }

        public void setMainMame(String mainMame) {
            this.mainMame = mainMame;
        }

        public String getMainMore() {
            return mainMore;
        }

        public void setMainMore(String mainMore) {
            this.mainMore = mainMore;
        }
    }

    private void initListener() {
        gvShowVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Permanent members stay on this screen; because isForever starts true, this also
                // covers taps made before the user details load.
                if(isForever){//永久会员，不用跳转
                    return;
                }
                Intent intent = new Intent(ToBeVipActivity.this,PayActivity.class);
                // Sends the id of the product at the tapped position to the payment screen.
                intent.putExtra("productId",productList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * ButterKnife binds this to the back arrow; finishing the activity returns to the previous
     * screen.
     */
    @OnClick(R.id.img_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }


}
