/*
 * Collects a newly signed-in user's profile (nickname, gender, birthday and city) and registers it
 * together with device identifiers. onCreate requests permissions, obtains the location manager,
 * binds the views, starts the asynchronous OAID lookup and builds the birthday picker. Click
 * handlers then fill the shared fields gender, birthday, city and the location fields, which
 * submit validates before uploadbasicmessage posts them all. On success the next screen depends on
 * the gender. Both back paths clear the stored account preferences and return to Login0Activity.
 */
package garnora.im.yckj.com.imandroid.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.login.util.AndroidInfo;
import garnora.im.yckj.com.imandroid.login.util.LoginDataSpSaveUtil;
import garnora.im.yckj.com.imandroid.main3.utils.AndroidLocationManager;
import garnora.im.yckj.com.imandroid.main3.utils.CustomDatePicker;
import garnora.im.yckj.com.imandroid.main3.utils.DateFormatUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.Login1ActivityMessagePostEntity;
import garnora.im.yckj.com.imandroid.network.entity.login.Login1ActivityMessageResultEntity;
import garnora.im.yckj.com.imandroid.tost.CustomToast;
import garnora.im.yckj.com.imandroid.tost.ToastView;
import garnora.im.yckj.com.imandroid.utils.MiitHelper;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Login1MessageActivity extends BaseFragmentActivity {

    /**
     * Shows the picked birthday, but submit checks the birthday field, which only the picker
     * callback sets.
     */
    private EditText list_input;
    private RelativeLayout list1;
    private Button submit_button;
    private EditText nickname_input;
    /**
     * Each "0" view is the clickable gender option and each "1" view is an overlay that is
     * toggled; gender 0 hides left1 and shows right1, and gender 1 does the reverse.
     */
    private ViewGroup top_gender_left0, top_gender_left1;
    private ViewGroup top_gender_right0, top_gender_right1;
    private EditText addres_input;
    private ImageView addres_input_tip;
    private ImageView top_left_1;

    //性别 0 或 1
    private int gender = 0;
    //昵称
    private String nickname = "";
    //生日
    private String birthday = "";
    //住址
    private String address = "";
    //国家
    private String country = "";
    //省
    private String state = "四川";
    //市
    private String city = "";
    //区
    private String district = "高新区";
    //纬度
    private double lat = 0;
    //经度
    private double lng = 0;
    //日期选择
    private CustomDatePicker mDatePicker;
    //定位
    private AndroidLocationManager androidLocationManager;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means that if an instance already sits in the task, the activities
     * above it are cleared rather than stacked.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Login1MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login1_root_activity);
        //获取权限
        getPermission();
        //获取地址定位信息
        androidLocationManager = AndroidLocationManager.getInstance(this);
        // The location manager is assigned before the listeners are set because the address
        // handlers later call into it; mDatePicker is built last but is used only on a click.
        initview();
        initlistener();
        initDatePicker();
    }

    /**
     * Uses request code 1, the same code as toGetLoacationPermission, so if location and storage
     * are granted here, onRequestPermissionsResult opens the address picker right after startup.
     */
    private void getPermission() {
        //如果没有这个权限则开启这个权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED//0 是打开
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
            // This array order, not the order of the checks above, fixes the indices in
            // grantResults: 0 is fine location, 1 is coarse location and 2 is read storage.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 1);
        }

    }


    private void initview() {
        list_input = findViewById(R.id.list1_input);
        list1 = findViewById(R.id.list1);

        submit_button = findViewById(R.id.submit_button);

        nickname_input = findViewById(R.id.nickname_input);

        top_gender_left0 = findViewById(R.id.top_gender_left0);
        top_gender_left1 = findViewById(R.id.top_gender_left1);
        top_gender_right0 = findViewById(R.id.top_gender_right0);
        top_gender_right1 = findViewById(R.id.top_gender_right1);

        // Matches the initial gender value of 0, so the screen and the field agree before any tap.
        top_gender_left1.setVisibility(View.GONE);
        top_gender_right1.setVisibility(View.VISIBLE);

        addres_input = findViewById(R.id.addres_input);
        addres_input_tip = findViewById(R.id.addres_input_tip);

        top_left_1 = findViewById(R.id.top_left_1);

        /**
         * 本地计算OAID获取
         */
        getOAID();

    }

    private void initlistener() {
        //选择性别
        top_gender_left0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_gender_left1.setVisibility(View.GONE);
                top_gender_right1.setVisibility(View.VISIBLE);
                gender = 0;
            }
        });
        top_gender_right0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                top_gender_left1.setVisibility(View.VISIBLE);
                top_gender_right1.setVisibility(View.GONE);
                gender = 1;
            }
        });
        list1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the picker at the date currently in the field, or at 1992-01-01 when the
                // field is blank or holds only spaces.
                if (!list_input.getText().toString().trim().isEmpty()) {
                    mDatePicker.show(list_input.getText().toString().trim());
                } else {
                    mDatePicker.show("1992-01-01");
                }
            }
        });

        // Same logic as the row handler above, so tapping either the row or the field opens the
        // picker at the same date.
        list_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!list_input.getText().toString().trim().isEmpty()) {
                    mDatePicker.show(list_input.getText().toString().trim());
                } else {
                    mDatePicker.show("1992-01-01");
                }
            }
        });
        // Both address views go through the permission check, and the picker opens only once the
        // permissions are granted.
        addres_input_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGetLoacationPermission();
            }
        });
        addres_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGetLoacationPermission();
            }
        });
        //提交资料
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first gap is reported; for example, a blank
                // nickname with no birthday shows only the nickname message. birthday and city
                // come from the picker callbacks, not from the text fields.
                nickname = nickname_input.getText().toString().trim();
                if (nickname.equals("")) {
                    CustomToast.INSTANCE.showToast(Login1MessageActivity.this, "请输入昵称");
                } else if (birthday.equals("")) {
                    CustomToast.INSTANCE.showToast(Login1MessageActivity.this, "请选择生日日期");
                } else if (city.equals("")) {
                    CustomToast.INSTANCE.showToast(Login1MessageActivity.this, "请定位城市");
                } else {
                    System.out.println("开始提交数据");
                    uploadbasicmessage(nickname, birthday, city);
                }
            }
        });
        top_left_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the account preferences; uploadbasicmessage reads the mobile number from
                // the same store, so nothing from this session is kept when returning to the first
                // login screen.
                SharedPreStorageMgr.getIntance().clear("yykjandroidaccount", Login1MessageActivity.this, null);
                Login0Activity.start(Login1MessageActivity.this);
                Login1MessageActivity.this.finish();
            }
        });

    }

    private void initDatePicker() {
        // Limits the selectable range from 1980-01-01 up to the current moment.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Converts the chosen timestamp back to text with the same false flag that was
                // used to parse the lower bound, and writes it to both birthday and the visible
                // field.
                String time = DateFormatUtils.long2Str(timestamp, false);
                birthday = time;
                list_input.setText(time);
            }
        }, beginTimestamp, endTimestamp);

        // Settings for the picker: it cannot be dismissed by cancel, does not show precise time,
        // does not loop when scrolling and shows no animation.
        mDatePicker.setCancelable(false);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }


    @Override
    public void onBackPressed() {
        // Behaves the same as the top-left button: the stored account is cleared and the first
        // login screen is started.
        SharedPreStorageMgr.getIntance().clear("yykjandroidaccount", Login1MessageActivity.this, null);
        Login0Activity.start(this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastView.CancelToast();
        // Stops the location updates that locationService may have started.
        androidLocationManager.stop();
    }


    //注册功能

    @SuppressLint("NewApi")
    private void uploadbasicmessage(String nickname, String birthday, String city) {
        Login1ActivityMessagePostEntity login1ActivityMessagePostEntity = new Login1ActivityMessagePostEntity();

        login1ActivityMessagePostEntity.setGender(gender);
        login1ActivityMessagePostEntity.setNickname(nickname);
        login1ActivityMessagePostEntity.setBirthday(birthday);
        login1ActivityMessagePostEntity.setCountry(country);
        login1ActivityMessagePostEntity.setState(state);
        login1ActivityMessagePostEntity.setDistrict(district);
        login1ActivityMessagePostEntity.setCity(city);
        login1ActivityMessagePostEntity.setAddress(address);
        login1ActivityMessagePostEntity.setLatitude(lat);
        login1ActivityMessagePostEntity.setLongitude(lng);

        // Device metadata is filled in alongside the profile: the OS release, the app version,
        // brand, MAC, model and Android ID.
        login1ActivityMessagePostEntity.setApiLv(Build.VERSION.RELEASE);
        login1ActivityMessagePostEntity.setAppVersion(AppUtils.getAppVersionName());
        login1ActivityMessagePostEntity.setBrand(AndroidInfo.getDeviceBrand());
        login1ActivityMessagePostEntity.setMac(DeviceUtils.getMacAddress());
        login1ActivityMessagePostEntity.setMobile(SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_account"));
        login1ActivityMessagePostEntity.setModel(AndroidInfo.getSystemModel());
        login1ActivityMessagePostEntity.setPhoneCode(DeviceUtils.getAndroidID());
        login1ActivityMessagePostEntity.setPkgDate(0L);
        login1ActivityMessagePostEntity.setPlatform(0);

        login1ActivityMessagePostEntity.setChannel("anzhi");//渠道

        // Starts with three empty slots and copies in the values from getIMEI; slots with no value
        // stay "". A null list or a fourth entry throws, the empty catch swallows the exception,
        // and slots already copied are kept. Only the first two slots are sent.
        String[] imeis = {"", "", ""};
        List<String> stringList = new ArrayList<>();
        try {
            stringList = getIMEI();
            if (stringList.size() > 0) {
                for (int i = 0; i < stringList.size(); i++) {
                    imeis[i] = stringList.get(i);
                }
            }
        } catch (Exception e) {
        }
        login1ActivityMessagePostEntity.setImei1(imeis[0]);
        login1ActivityMessagePostEntity.setImei2(imeis[1]);

        // Holds whatever MiitHelper has delivered by now, which is still "" if its callback has
        // not fired yet.
        login1ActivityMessagePostEntity.setOaid(oaid);

        // The progress dialog opened here is dismissed in both onError and onNext, so either
        // outcome closes it.
        showProgress("正在注册信息...");
        // The request runs on a new thread and results are observed on the main thread, so the
        // callbacks can update views and start activities.
        ApiEngine.getInstance().getApiService().getRegister(login1ActivityMessagePostEntity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Login1ActivityMessageResultEntity>(Login1MessageActivity.this) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Login1ActivityMessageResultEntity entity) {
                        dismissProgress();
                        // Code 0 saves the token and user before navigating. Code 500 shows the
                        // server message, where the "" + concatenation turns a null message into
                        // the text "null". Any other code shows a generic failure.
                        if (entity.getCode() == 0) {
                            LoginDataSpSaveUtil.saveLoginUser(Login1MessageActivity.this, entity.getToken(), entity.getUser());
                            // Gender 0 goes straight to MainActivity and any other value goes to
                            // Login2VideoActivity; this activity is not finished here.
                            if (gender == 0) {
                                MainActivity.start(Login1MessageActivity.this);
                            } else {
                                Login2VideoActivity.start(Login1MessageActivity.this);
                            }
                        } else if (entity.getCode() == 500) {
                            ToastView.ToastImg(Login1MessageActivity.this, ("" + entity.getMsg()), R.mipmap.img_error);
                        } else {
                            ToastView.ToastImg(Login1MessageActivity.this, ("提交信息失败"), R.mipmap.img_error);
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }
                });


    }


    /**
     * Written from the MiitHelper callback and read when the registration is built.
     */
    String oaid = "";
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NonNull String oaid) {
            Login1MessageActivity.this.oaid = oaid;
        }
    };

    /**
     * Always returns ""; the real identifier arrives later through appIdsUpdater.
     */
    private String getOAID() {
        new MiitHelper(appIdsUpdater).getDeviceIds(this);
        return "";
    }


    /**
     * 获取 IMEI 手机唯一标识
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private List<String> getIMEI() {
        // Loops over the phone slots. Below Android O nothing is added, so the list is empty. On O
        // or later, a missing READ_PHONE_STATE grant returns null instead of a list.
        List<String> IMEIList = new ArrayList<>();
        // Android 6.0需要动态获取权限
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        for (int i = 0; i < telephonyManager.getPhoneCount(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                IMEIList.add(telephonyManager.getImei(i));
            }
        }
        return IMEIList;
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 检测位置权限
     */
    public void toGetLoacationPermission() {
        //如果没有这个权限则开启这个权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED//0 是打开
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS) != PackageManager.PERMISSION_GRANTED) {
            // Asks for the whole set again with code 1, so the location flow continues in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 1);
        } else {
            // All the permissions are already granted, so location and the picker start
            // immediately.
            getLoaction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 reaches the location flow. The first three of the seven results match
        // fine location, coarse location and read storage, in the order they were requested, and all
        // three must be granted before the picker opens.
        if (requestCode == 1 && grantResults.length == 7) {
            // Camera, audio and the remaining permissions may be denied; only the first three
            // results decide whether getLoaction runs.
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                getLoaction();
            }
        }
    }

    public void getLoaction() {
        // Location is read first and the picker is shown next, so a picker selection overwrites
        // the city taken from location.
        locationService();
        selectAddress();
    }

    private void selectAddress() {
        // The picker is preset to a province, city and district and shows seven visible rows; only
        // the province column scrolls cyclically.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")

                .confirTextColor("#696969")
                .cancelTextColor("#696969")

                .province("四川省")
                .city("成都市")
                .district("武侯区")
                .textColor(Color.parseColor("#000000"))

                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();

        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //返回结果
                //provinceName、cityName、districtName、postCode
                //记住是需要的省或者市名字
                String provinceName = citySelected[0];
                // Index 1 is the only value kept; the province, district and postcode read next to
                // it are not stored.
                String cityName = citySelected[1];
                city = cityName;
                String districtName = citySelected[2];
                String postCode = citySelected[3];
                // The field shows the trimmed name, while city stores the name untrimmed.
                addres_input.setText(cityName.trim());
            }
        });
    }


    private void locationService() {
        //获取地址
        try {
            androidLocationManager.startLocation();
            // The last entry is read right after starting. If it is null, every location field
            // keeps its earlier value, starting from the defaults. Any exception is printed and
            // swallowed.
            AndroidLocationManager.LocationResultEntry isLocationSuessEntry = androidLocationManager.getLastLocationEntry();
            if (isLocationSuessEntry != null) {
                address = isLocationSuessEntry.getAddress();
                country = isLocationSuessEntry.getCountry();
                state = isLocationSuessEntry.getState();
                // A non-empty city from location alone is enough to pass the city check in submit.
                city = isLocationSuessEntry.getCityName();
                district = isLocationSuessEntry.getDistrict();

                lat = isLocationSuessEntry.getLatitude();
                lng = isLocationSuessEntry.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
