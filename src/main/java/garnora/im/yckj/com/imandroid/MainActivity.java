/*
 * Acts as the signed-in home screen. onCreate first runs checkIsAudit, which reads the stored
 * token, gender and audit flags and either returns true or starts a login or audit screen, after
 * which this activity finishes. When the gate passes, a three-page pager is tied to the tab bar,
 * and the version check, permission request, product list fetch and WeChat registration are
 * started. On both branches onCreate also installs the call-answer click handler, which may check
 * the balance with the server before posting a code to handler, and it fetches the gift list.
 * Every onResume reads location when permitted, uploads device details and swaps the Rong
 * extension module.
 */
package garnora.im.yckj.com.imandroid;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.callkit.manage.SingleCallClickManager;
import io.rong.callkit.utils.SharedPreUserInfoRong;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.InternalModuleManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import garnora.im.yckj.com.imandroid.adapter.ViewPagerAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.component.NoScrollViewPager;
import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.login.Login0Activity;
import garnora.im.yckj.com.imandroid.login.Login4AuditActivity;
import garnora.im.yckj.com.imandroid.login.util.AndroidInfo;
import garnora.im.yckj.com.imandroid.main0.HomeFragment;
import garnora.im.yckj.com.imandroid.main1.FoundFragment;
import garnora.im.yckj.com.imandroid.main2.NewsFragment;
import garnora.im.yckj.com.imandroid.main2.chatwindow.test.MyExtensionModule;
import garnora.im.yckj.com.imandroid.main3.DiamondInvestActivity;
import garnora.im.yckj.com.imandroid.main3.MyFragment;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.main3.entity.VersionEntity;
import garnora.im.yckj.com.imandroid.main3.utils.AndroidLocationManager;
import garnora.im.yckj.com.imandroid.main3.utils.LocationUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.UserPhoneInfo;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;
import garnora.im.yckj.com.imandroid.update.UpdateUiAlertDialog;
import garnora.im.yckj.com.imandroid.utils.AppManager;
import garnora.im.yckj.com.imandroid.utils.CommonUtilKt;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseFragmentActivity implements BadgeDismissListener, NewsFragment.MessageListener {
    /**
     * Rebuilt by each checkUpdate call; the onNo callback dismisses whatever dialog this field
     * holds when it is tapped.
     */
    UpdateUiAlertDialog updateUiAlertDialog;
    /**
     * Location fields written by getLoaction and sent by updateUserInfo; until a read succeeds
     * they keep these defaults, so an upload before location permission is granted sends empty
     * strings and 0.0 coordinates.
     */
    private String address="";
    private Double lat = 0.0;
    private Double lng = 0.0;
    private String city="";
    private String country="";
    //定义常量
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";   //appid
    /**
     * Created in regToWx before the refresh receiver is registered, so the receiver always finds
     * it set when it calls registerApp again.
     */
    private IWXAPI api;
    /**
     * Kept so onDestroy can unregister the receiver; it stays null when the gate fails and regToWx
     * never runs.
     */
    private BroadcastReceiver wxReceiver;
    /**
     * Opens this screen with fromNotice 0, so onCreate selects the home tab; only an intent
     * carrying fromNotice 1 opens the messages tab.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        //清除栈中位于MainActivity之上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromNotice",0);
        context.startActivity(intent);
    }
    private NoScrollViewPager mViewPager;
    /**
     * Its titles and icons come from the three annotated arrays below; entry i of each array
     * describes pager page i, so the arrays must keep the same order as fragmentList in onCreate.
     */
    private JPTabBar mTabBar;
    //在string文件中定义好需要使用的字符
    @Titles
    private static final int[] mTitles = {R.string.main_tab_title1, R.string.main_tab_title3, R.string.main_tab_title4};
    //选中时候的图片
    @SeleIcons
    private static final int[] mSelectIcons = {R.mipmap.main_tab_icon_01, R.mipmap.main_tab_icon_03, R.mipmap.main_tab_icon_04};
    //未选中时候的图片
    @NorIcons
    private static final int[] mNormalIcon = {R.mipmap.main_tab_icon_01_off, R.mipmap.main_tab_icon_03_off, R.mipmap.main_tab_icon_04_off};
    /**
     * Set from the product list reply in initDiamonds; null until that reply arrives, or after a
     * reply without a list.
     */
    private List<ProductListEntity.ProductListBean> productList;
    private HomeFragment homeFragment;
    /**
     * Created in onCreate only when the gate passes; the news fragment gets its conversation-list
     * Uri before the adapter attaches it.
     */
    private NewsFragment newsFragment;
    private FoundFragment foundFragment;
    private MyFragment myFragment;
    /**
     * Read once in onCreate on the passing branch and reused by updateUserInfo and initDiamonds;
     * getGifts and the balance check read the stored token again themselves.
     */
    private String token;
    /**
     * Set in onCreate on the passing branch only; sendContent shows or hides it.
     */
    private ShapeImageView img_show_new_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkIsAudit both decides and navigates: on false it has already started the login or
        // audit screen, and on true it has set tempgender, which the product list check below
        // reads.
        if (checkIsAudit()){
            setContentView(R.layout.main_root_activity);
            ButterKnife.bind(this);
            token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_token");
            homeFragment = new HomeFragment();
            newsFragment = new NewsFragment();
            Uri uri = Uri.parse("rong://" + this.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公共服务号非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                    .build();
            newsFragment.setUri(uri);
            //启动后默认显示主页
            myFragment = new MyFragment();
            mViewPager= findViewById(R.id.main_viewpager);
            mViewPager.setNoScroll(true);
            mTabBar = findViewById(R.id.main_jptabbar);
            mTabBar.setDismissListener(this);
            mTabBar.setUseScrollAnimate(true);
            // Insertion order fixes the page indexes: 0 home, 1 news, 2 my; the tab arrays and the
            // fromNotice check rely on it.
            List<Fragment> fragmentList=new ArrayList<>();
            fragmentList.add(homeFragment);
            fragmentList.add(newsFragment);
            fragmentList.add(myFragment);
            ViewPagerAdapter adapter= new ViewPagerAdapter(getSupportFragmentManager(),fragmentList);
            mViewPager.setAdapter(adapter);
            // With three pages, a limit of 2 keeps every page alive from any position, so
            // switching tabs does not recreate a fragment.
            mViewPager.setOffscreenPageLimit(2);
            mTabBar.setContainer(mViewPager);
            mViewPager.setCurrentItem(0);
            mTabBar.setSelectTab(0);
            // Pager and tab bar are both set to 0 first and moved to 1 only for fromNotice 1; both
            // calls are needed so the highlighted tab matches the page shown.
            if (getIntent().getIntExtra("fromNotice",0)==1){
                mViewPager.setCurrentItem(1);
                mTabBar.setSelectTab(1);
            }
            // The version check, permission request and product list request run asynchronously;
            // onCreate does not wait for any of them.
            checkAppVersion();
            getPermission();
            // tempgender is set here because checkIsAudit returned true, which only happens after
            // it has read the stored gender.
            if (tempgender.equals("0")){
                initDiamonds();
            }
            img_show_new_message = findViewById(R.id.img_show_new_message);
            regToWx();
        }else {
            // The next screen was already started inside checkIsAudit; finishing removes this one
            // from the back stack.
            finish();
        }
        // This and the following steps run on both branches, including after finish() has been
        // called.
        InternalModuleManager.getInstance().onLoaded();
        SingleCallClickManager.getInstance().setOnClickListener(new SingleCallClickManager.OnClickListener() {
            @Override
            public void onReceiveBtnClick(View v) {
                String gender = SharedPreUserInfoRong.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_gender");
                if (gender.equals("0")){
                    RongCallSession callSession = RongCallClient.getInstance().getCallSession();
                    System.out.println("------------》点击点击"+callSession.getCallerUserId());
                    Page page = new Page();
                    // The caller id is parsed as a number, so Integer.valueOf throws for a
                    // non-numeric id; an audio call sends type 1 and any other media type sends 2.
                    page.setToUserId(Integer.valueOf(callSession.getCallerUserId()));
                    page.setType(callSession.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)?1:2);
                    String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_token");
                    // The request runs on a new thread and its result arrives on the main thread,
                    // where the code posted to handler is handled on a later pass of the message
                    // loop.
                    ApiEngine.getInstance().getApiService().isBlance(page,token).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseHttpObserver<BaseEntity>(MainActivity.this) {
                                @Override
                                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                    // handleMessage has no branch for code 3, so a failed request
                                    // leaves the call unanswered.
                                    Message message =  Message.obtain();
                                    message.what = 3;
                                    handler.sendMessage(message);
                                }
                                @Override
                                public void onNext(BaseEntity responseEntity) {
                                    super.onNext(responseEntity);
                                    if (responseEntity!=null){
                                        // Response mapping: code 0 posts 0 (accept); code 500 with
                                        // type 0 posts 1 (balance dialog), type 8 posts 8 and type
                                        // 9 posts 9 (toasts). For example, code 500 with type 3,
                                        // or any other code, posts nothing and the call stays
                                        // unanswered.
                                        if (responseEntity.getCode()==0){//有余额
                                            Message message =  Message.obtain();
                                            message.what = 0;
                                            handler.sendMessage(message);
                                        }else if (responseEntity.getCode()==500){
                                            if (responseEntity.getType()==0){
                                                Message message =  Message.obtain();
                                                message.what = 1;
                                                handler.sendMessage(message);
                                            }else if(responseEntity.getType()==8){
                                                Message message =  Message.obtain();
                                                message.what = 8;
                                                handler.sendMessage(message);
                                            }else if(responseEntity.getType()==9){
                                                Message message =  Message.obtain();
                                                message.what = 9;
                                                handler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            });
                }else {
                    Message message =  Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });
        getGifts();
    }

    /**
     * Fetches the gift configuration with the stored token and saves the whole entity as Gson JSON
     * under yykjandroidaccount_gift; a reply with an empty list keeps whatever was saved before,
     * and errors are ignored.
     */
    private void getGifts() {
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().giftList(token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GiftConfigEntity>(MainActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                    @Override
                    public void onNext(GiftConfigEntity responseEntity) {
                        super.onNext(responseEntity);
                        // The null check covers only the entity; getList() must return a list,
                        // since size() is called on it.
                        if (null!=responseEntity&&responseEntity.getList().size()>0){
                            Gson gson = new Gson();
                            String data = gson.toJson(responseEntity);
                            SharedPreUserInfoRong.getIntance().saveStringValue("yykjandroidaccount_rong", MainActivity.this, "yykjandroidaccount_gift", data+"");
                        }
                    }
                });
    }
    /**
     * Registers the app id now and again whenever the refresh broadcast arrives; the receiver is
     * kept in wxReceiver so onDestroy can unregister it.
     */
    private void regToWx(){
        //通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(this,APP_ID,true);
        //将应用的appid注册到微信
        api.registerApp(APP_ID);
        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(wxReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }
    /**
     * Sends the current device details with the token read in onCreate; the reply is not used and
     * errors are ignored, and the next resume sends the details again.
     */
    private void updateUserInfo(){
        UserPhoneInfo parm = new UserPhoneInfo();
        parm.setAddress(address);
        parm.setApiLv(Build.VERSION.RELEASE);
        // If the version name can't be read, the app version stays unset and the rest is still
        // sent.
        try {
            parm.setAppVersion(getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Coordinates are whatever getLoaction last stored, or 0.0 when no read has succeeded.
        parm.setLatitude(lat);
        parm.setLongitude(lng);
        parm.setBrand(AndroidInfo.getDeviceBrand());
        parm.setPhoneCode(DeviceUtils.getAndroidID());
        parm.setPkgDate(0);
        // Platform 0 is the same value checkAppVersion sends in its query.
        parm.setPlatform(0);
        parm.setMac(DeviceUtils.getMacAddress());
        parm.setCity(city);
        parm.setCountry(country);
        parm.setModel(DeviceUtils.getModel());
        ApiEngine.getInstance().getApiService().updateUserInfo(parm,token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(MainActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });
    }
    @Override
    public void showToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
        super.onBackPressed();
    }
    @Override
    public void finish() {
        super.finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when regToWx never ran, since unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }
    /**
     * Requests product type 0 with the token read in onCreate; the reply only replaces
     * productList, and errors are ignored. onCreate calls it only when tempgender is "0".
     */
    private void initDiamonds() {
        Page page = new Page();
        page.setType(0);
        ApiEngine.getInstance().getApiService().getProductList(page,token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ProductListEntity>(MainActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                    @Override
                    public void onNext(ProductListEntity productListEntity) {
                        super.onNext(productListEntity);
                        if (null!=productListEntity) {
                            productList = productListEntity.getProductList();
                            if (null!=productList){
                                for (int i=0;i<productList.size();i++){
                                    productList.get(i).getId();
                                }
                            }
                        }
                    }
                });
    }
    private void showFisrtDiamondInfo() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        LayoutInflater inflater= LayoutInflater.from(this);
        View view=inflater.inflate(R.layout.item_dialog_invest,null);
        ImageView img_new_person = view.findViewById(R.id.img_new_person_f);
        builder.setView(view);
       final AlertDialog dialog=builder.create();
        img_new_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DiamondInvestActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onDismiss(int position) {

    }
    /**
     * If any one of the checked permissions is missing, a single request with code 1 asks for the
     * listed ones. The android.Manifest names are fully qualified because the Manifest class in
     * this package would otherwise be found first.
     */
    private void getPermission(){
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) !=PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED
                ) {

            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                            android.Manifest.permission.SYSTEM_ALERT_WINDOW
                    },
                    1);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        syncUserInfo();
        initRong();
    }
    private boolean locationAsked;
    /**
     * The request reuses code 1, the same code as getPermission. This class does not override
     * onRequestPermissionsResult, so granting here does not trigger an immediate location read;
     * the resume that follows the dialog reads it. It asks once per activity, so that resume does
     * not ask again after a denial.
     */
    public void toGetLoacationPermission(){
       // All three location permissions must be granted before reading; if any is missing and the
       // request was already made, nothing happens and the location fields keep their previous
       // values.
       if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) == PackageManager.PERMISSION_GRANTED
                ){
            getLoaction();
        } else if (!locationAsked) {
            locationAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                    },
                    1);
        }
    }
    /**
     * Reads the manager's last entry immediately after startLocation, without waiting for a new
     * fix. Fields are assigned one by one, so an exception part way leaves the earlier ones
     * updated, while a null entry changes none.
     */
    private void getLoaction() {
        try {
            //开始定位
            AndroidLocationManager locationManager = AndroidLocationManager.getInstance(this);
            locationManager.startLocation();
            AndroidLocationManager.LocationResultEntry entry = locationManager.getLastLocationEntry();
            // address takes the entry's getCity value while city takes getCityName; updateUserInfo
            // sends them as address and city respectively.
            address = entry.getCity();
            city = entry.getCityName();
            country = entry.getCountry();
            lat = entry.getLatitude();
            lng = entry.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Location is read first so that updateUserInfo, called next, sends the values just stored.
     */
    private void syncUserInfo(){
        toGetLoacationPermission();
        updateUserInfo();
        CommonUtilKt.getMyDetails(this,null);
    }

    /**
     * Replaces the first registered extension module with a new MyExtensionModule; with a null or
     * empty list nothing is registered. It runs on every resume, so the swap is repeated each
     * time.
     */
    private void initRong() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            //取第一个已注册的扩展模块
            Iterator<IExtensionModule> iterator = moduleList.iterator();
            if (iterator.hasNext()) {
                defaultModule = iterator.next();
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                //注册新的自定义扩展模块
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }
    private void showAlert(){
        try {
            android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
            LayoutInflater inflater=LayoutInflater.from(MainActivity.this);
            View view=inflater.inflate(R.layout.dialog_notice_message,null);
            TextView yes= view.findViewById(R.id.yes);
            TextView no= view.findViewById(R.id.no);
            builder.setView(view);
            final android.support.v7.app.AlertDialog dialog=builder.create();
            dialog.show();
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreStorageMgr.getIntance().saveBooleanValue("yykjandroidhabit",MainActivity.this,"yc_first",true);
                    dialog.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreStorageMgr.getIntance().saveBooleanValue("yykjandroidhabit",MainActivity.this,"yc_first",false);
                    loginOut();
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void loginOut() {
        try {
            Login0Activity.start(MainActivity.this);
            RongIM.getInstance().disconnect(); //断开与融云的连接
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void sendContent(String value) {
        // Any non-empty value shows the new-message indicator; null or "" hides it.
        if (null!=value&&!"".equals(value)){
            img_show_new_message.setVisibility(View.VISIBLE);
        }else {
            img_show_new_message.setVisibility(View.GONE);
        }
    }
    /**
     * Empty stored token starts Login0Activity and returns false; gender "0" returns true; gender
     * "1" returns true only when isaudit is "0", otherwise it starts Login4AuditActivity with "0"
     * and returns false; any other gender starts Login0Activity. Example: token set, gender "1",
     * isaudit "1" opens the audit screen and returns false. Stored values must be non-null, since
     * equals is called on them.
     */
    public boolean checkIsAudit(){
        String tokenMe = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_token");
        if (tokenMe.equals("")){
            Login0Activity.start(MainActivity.this);
            return false;
        }else {
            tempgender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_gender");
            if (tempgender.equals("0")){
                LocationUtils.getCurrentLocationLatLng();
                return true;
            }else if (tempgender.equals("1")){
                String isAudit = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",MainActivity.this,"yykjandroidaccount_isaudit");
                if (isAudit.equals("0")){
                    LocationUtils.getCurrentLocationLatLng();
                    return true;
                }else {
                    Login4AuditActivity.start(this,"0");
                    return false;
                }
            }else {
                Login0Activity.start(MainActivity.this);
                return false;
            }
        }
    }
    /**
     * Written only by checkIsAudit once a token exists; onCreate reads it only after a true
     * result, so it is set by then.
     */
    private String tempgender;
    /**
     * Shows the update dialog for appversion, with addr and isForce passed through to it. Tapping
     * no stores appversion as the declined version, which checkAppVersion later skips. Example:
     * the server offers 2.1 and the user declines; later launches offering 2.1 show nothing, but
     * 2.2 shows the dialog again.
     */
    public void checkUpdate(final String appversion, final int isForce, String addr){
        updateUiAlertDialog = new UpdateUiAlertDialog(MainActivity.this,"需要更新",appversion,addr,isForce,new UpdateUiAlertDialog.UpdateListener() {
            @Override
            public void onYes() {

            }

            @Override
            public void onNo() {
                updateUiAlertDialog.dismiss();
                SharedPreStorageMgr.getIntance().saveStringValue("yykjandroidhabit",MainActivity.this,"yykjandroidaccount_current_app_version",appversion);
            }
        });
        if(!updateUiAlertDialog.isShowing()){
            updateUiAlertDialog.show();
        }
    }
    /**
     * Reads the versionName of this package; getPackageInfo throws when the package can't be
     * found, and both callers catch that.
     */
    private String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionName;
    }

    /**
     * Queries the server version for platform 0 without a token; only a reply with code 0 is
     * examined, and any exception while reading it, such as missing data, is swallowed so no
     * dialog appears.
     */
    private void checkAppVersion() {
        // declinedVersion is the version the user last declined. A server version equal to it is ignored.
        String declinedVersion = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidhabit",MainActivity.this,"yykjandroidaccount_current_app_version");
        Page parm = new Page();
        parm.setPlatform(0);
        ApiEngine.getInstance().getApiService().queryVersion(parm).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<VersionEntity>(MainActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }

                    @Override
                    public void onNext(VersionEntity entity) {
                        super.onNext(entity);
                        try {
                            if (entity.getCode()==0){
                                VersionEntity.DataBean bean = entity.getData();
                                String serverVersion = bean.getAppversion();//版本号
                                if(serverVersion.equals(declinedVersion)){
                                    return;//说明已经过滤这个版本号，不提示这个
                                }else {
                                    // The check is plain string inequality with the installed
                                    // versionName, not an ordering: installed 2.0 with server 1.9
                                    // also opens the dialog.
                                    if(!bean.getAppversion().equals(getVersionName())){
                                        //有新版本，且不是当前版本
                                        int isForce = bean.getIsforce();
                                        String addr = bean.getAddr();
                                        checkUpdate(bean.getAppversion(),isForce,addr);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; the call button
     * listener and its balance-check observer post codes 0, 1, 3, 8 and 9 to it.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 0 accepts whichever call session is current when the message is handled, not
            // the one read at click time.
            if (msg.what == 0){
                //接听电话
                RongCallSession callSession = RongCallClient.getInstance().getCallSession();
                RongCallClient.getInstance().acceptCall(callSession.getCallId());
            }else if (msg.what == 1){
                // The dialog uses the activity AppManager reports as current, which need not be
                // this one while a call screen is on top.
                InsufficientBalanceDialog insufficientBalanceDialog = new InsufficientBalanceDialog(AppManager.getAppManager().currentActivity());
                insufficientBalanceDialog.show();
            }else if (msg.what == 8){
               // Codes 8 and 9 only show a toast and leave the call unanswered; any other code,
               // including 3, is ignored.
               showToast("对方关闭语音通话");
            }else if (msg.what == 9){
                showToast("对方关闭视频通话");
            }
        }
    };
}
