/*
 * Shows the signed-in user's profile and lets it be edited and saved: avatar, nickname, birthday
 * with a derived constellation, city, height, weight, measurements, slogan and a photo grid.
 * onCreate takes a UserBean from the intent to fill the basic fields, then requests the full
 * details with the stored token to fill the photo grid and body figures. Each edit goes through a
 * dialog or picker that writes into a TextView, and saving reads those TextViews back. Saving
 * chains requests: new local photos are uploaded, their returned URLs are registered, and only
 * then is the profile update sent, with each of these requests' error callbacks dismissing the
 * progress dialog. The avatar is uploaded as soon as it is picked, and its URL waits in the
 * UserBean until the save.
 */
package garnora.im.yckj.com.imandroid.main3;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.AlbumAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.component.YcGridView;
import garnora.im.yckj.com.imandroid.location.LocalSend;
import garnora.im.yckj.com.imandroid.location.LyChatLocalListener;
import garnora.im.yckj.com.imandroid.login.upload.ProgressRequestBody;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.main3.utils.AndroidLocationManager;
import garnora.im.yckj.com.imandroid.main3.utils.CustomDatePicker;
import garnora.im.yckj.com.imandroid.main3.utils.DateFormatUtils;
import garnora.im.yckj.com.imandroid.main3.utils.DateUtil;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.main3.view.PreviewActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.login.LoginFilePostUrlResultEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main3.uploadFileUrlEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UpdateUserFrom3;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserInfoEntity;
import garnora.im.yckj.com.imandroid.tost.CustomToast;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen state lives in the bound TextViews plus the fields below; the network callbacks all run
 * on the main thread through observeOn, so they touch views and lists without locking.
 */
public class MyDetailsActivity extends BaseFragmentActivity {
    private static final String TAG = "yckj";
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.img_headSculpture)
    ImageView imgHeadSculpture;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_measurements)
    TextView tvMeasurements;
    @BindView(R.id.ll_showMeasurement)
    LinearLayout llShowMeasurement;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.gv_show_photo)
    YcGridView gvShowPhoto;
    private String headImg_url;
    /**
     * REQUEST_CODE_SELECT and JUST_ONE_SELECT are both 1, so the avatar pick started by changeImg
     * lands in the REQUEST_CODE_SELECT case of onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT = 1;
    /**
     * Request code of the album picker started by chooseImages; its result is appended to the
     * photo grid.
     */
    private static final int REQUEST_CODE_SELECT_NINE = 9;
    /**
     * Gets one ImageItem for every photo appended to phoneList, from the server in bindDatas or
     * from the picker, so its size drives the remaining pick limit in chooseImages.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Upper bound for the album; chooseImages passes maxImgCount minus selImageList.size() to the
     * picker, e.g. 3 photos already present allow 6 more.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    private int maxImgCount_just_one = 1;               //允许选择图片最大数
    private static final int JUST_ONE_SELECT = 1;


    /**
     * Backs the grid adapter. Entries from the server carry the id used by deletePic; entries
     * added from the picker carry only a local file path, and upLoadImgs uploads those whose id is
     * 0.
     */
    List<PhoneListBean> phoneList = new ArrayList<>();


    private CustomDatePicker mDatePicker;
    private UserBean userInfo;
    /**
     * Filled from shared preferences by getUserInfoById during onCreate; deletePic and
     * uploadImgInfo send this value.
     */
    private String token;
    /**
     * Holds the birthday text from tvAge as a yyyy-MM-dd string; uploadData sets it and
     * uploadUserInfo sends it as the birthday.
     */
    private String age;//年龄
    /**
     * Starts empty; getLoactionInfo replaces it with the located city, and selectAddress writes a
     * picked address only while it is still empty.
     */
    private String address = "";
    /**
     * These coordinates stay as given unless getLoactionInfo reads a location; uploadUserInfo
     * sends whatever they hold.
     */
    private double lat = 30.657401;
    private double lng = 104.065861;
    private String city;
    /**
     * Copied from the intent's UserBean; the value 1 shows the measurements row and makes
     * uploadUserInfo require three integer measurements.
     */
    private int gender;
    private AndroidLocationManager locationManager;
    private AlbumAdapter albumAdapter;

    /**
     * Turns what codes into toasts: 1 is a failed photo registration with the server message, 2 a
     * failed delete with its message, 3 a successful delete. Any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String erro = (String) msg.obj;
                Toast.makeText(MyDetailsActivity.this, "错误:" + erro, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 2) {
                Toast.makeText(MyDetailsActivity.this, "删除图片失败,请重试" + msg.obj, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(MyDetailsActivity.this, "删除图片成功", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        // Views must be bound before initTitle and initUserInfo write to them.
        ButterKnife.bind(this);
        initTitle();
        // The intent must carry a UserBean under "userInfo"; gender and initUserInfo read it right
        // away.
        userInfo = (UserBean) getIntent().getSerializableExtra("userInfo");
        gender = userInfo.getGender();
        // The adapter is created before the details request so bindDatas always finds albumAdapter
        // when the reply arrives.
        initView();
        // Also sets the token field that later requests on this screen reuse.
        getUserInfoById();
        initUserInfo();
        initDatePicker();
        gvItemClick();
        getLoactionInfo();
    }

    /**
     * province, pickedCity and district are set only by the address picker and stay null until it
     * is used; uploadUserInfo sends them as they are. state is set only by getLoaction.
     */
    private String state;
    private String province;
    private String pickedCity;
    private String district;

    /**
     * 选择地址
     */
    private void selectAddress(final TextView view) {
        // The picker opens on a fixed province, city and district with 7 visible rows; only the
        // province wheel scrolls in a loop.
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
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker returns at least four values: province, city, district and a code at
                // index 3.
                province = citySelected[0];
                pickedCity = citySelected[1];
                district = citySelected[2];
                String code = citySelected[3];

                // Parts are trimmed and joined with dashes, e.g. province, city and district A, B,
                // C give "A-B-C".
                String picked = province.trim() + "-" + pickedCity.trim() + "-" + district.trim();
                // A located city already in address is kept; the pick reaches address only when
                // location lookup left it empty.
                if (address.isEmpty()) {
                    address = picked;
                }
                // Writing into the clicked view is what uploadData later checks as the city.
                view.setText(picked);
            }
        });
    }

    //获取位置信息
    public void getLoactionInfo() {
        try {
            // locationManager is assigned before startLocation, and any exception in the following
            // steps leaves address, lat and lng as they were.
            locationManager = AndroidLocationManager.getInstance(this);
            locationManager.startLocation();
            // Reads whatever entry the manager already holds right after starting; the city and
            // coordinates are copied from it in one go.
            AndroidLocationManager.LocationResultEntry lastLocationEntry = locationManager.getLastLocationEntry();
            address = lastLocationEntry.getCity();
            lat = lastLocationEntry.getLatitude();
            lng = lastLocationEntry.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置图片点击事件
     */
    private void gvItemClick() {
        gvShowPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores the cell's delete icon as a tag under R.id.img_close; its
                // listener is set on each tap, bound to the tapped position.
                ImageView img_deletePhoto = (ImageView) view.getTag(R.id.img_close);
                img_deletePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePic(position);
                    }
                });
                //如果是最大的就设置成可选图片上传
                if(position<8 || position == phoneList.size()){
                    // Only the last rendered child opens the picker; every other cell opens
                    // PreviewActivity at its position with the whole list.
                    if (position == parent.getChildCount() - 1) {
                        chooseImages();
                        //预览图片
                    } else {
                        //启动一个PreviewActivity
                        Intent intent = new Intent(MyDetailsActivity.this, PreviewActivity.class);
                        intent.putExtra("position", position);
                        // phoneList is an ArrayList, which makes the cast hold; its PhoneListBean
                        // elements must be serializable to travel in the intent.
                        intent.putExtra("phoneList", (Serializable) phoneList);
                        startActivity(intent);
                    }
                }else{
                    String fileurl = phoneList.get(position).getFileurl();
                    Intent intent = new Intent(MyDetailsActivity.this, PreviewActivity.class);
                    intent.putExtra("fileurl",fileurl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 删除图片
     *
     * @param position
     */
    private void deletePic(int position) {

        // Builds a confirm dialog from a custom layout; tv_sure and tv_cancel inside it act as the
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete_photo, null);
        builder.setView(view);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final AlertDialog alertDialog = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server id of the tapped entry identifies the photo to delete.
                int id = phoneList.get(position).getId();
                Page page = new Page();
                page.setPhotoId(id);
                ApiEngine.getInstance().getApiService().deletePhoto(page, token).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<BaseEntity>(MyDetailsActivity.this) {
                    // A failed request shows nothing and leaves the grid and both lists unchanged.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        super.onNext(baseEntity);
                        // Code 0 is success: the same index is removed from phoneList and
                        // selImageList together, the grid is refreshed, and a success toast is
                        // posted; any other code posts the server message as a failure toast.
                        if (baseEntity.getCode() == 0) {
                            phoneList.remove(position);
                            selImageList.remove(position);
                            albumAdapter.setData(phoneList);
                            albumAdapter.notifyDataSetChanged();

                            Message message = Message.obtain();
                            message.what = 3;
                            handler.sendMessage(message);

                        } else {
                            Message message = Message.obtain();
                            message.obj = baseEntity.getMsg();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }
                });
                // Dismisses the dialog right after subscribing, without waiting for the reply.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * @Explain 选择图片
     */
    private void chooseImages() {
        // Only the camera permission is checked; when it is missing, the permission is requested
        // with code 100 and no picker opens in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // ImagePicker is a shared singleton, so the limit is set on every launch: 9 minus the
            // photos present, e.g. 4 photos leave 5, and 9 photos leave 0.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_NINE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }
    }

    private void initView() {
        // The adapter gets the same phoneList instance; later changes are pushed with setData and
        // notifyDataSetChanged.
        albumAdapter = new AlbumAdapter(this, phoneList);
        gvShowPhoto.setAdapter(albumAdapter);
    }

    /**
     * 获取用户照片
     */
    private void getUserPhoto(int userId) {
        Page page = new Page();
        page.setUserId(userId);
        // Reads the token from the same preference file and key as getUserInfoById.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", MyDetailsActivity.this,
                "yykjandroidaccount_token");
        // Both callbacks are empty, so the reply changes nothing on screen.
        ApiEngine.getInstance().getApiService().getUserPhotoById(token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<PhoneListBean>(MyDetailsActivity.this) {

            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {

            }

            @Override
            public void onNext(PhoneListBean phoneListBean) {
            }
        });
    }

    /**
     * 获取用户详情
     */
    private void getUserInfoById() {

        // The token is read from shared preferences and kept in the field for deletePic and
        // uploadImgInfo.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", MyDetailsActivity.this,
                "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().getMyDetails(token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<MyDetailsEntity>(MyDetailsActivity.this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // A failed request only logs; the screen keeps what initUserInfo showed from the
                // intent.
                LogUtils.showLog("???");
            }

            @Override
            public void onNext(MyDetailsEntity myDetailsEntity) {
                if (myDetailsEntity != null) {
                    // phoneList is emptied before binding so a repeated fetch does not add the
                    // server photos twice to the grid; a null reply leaves everything as it was.
                    phoneList.clear();
                    bindDatas(myDetailsEntity);
                }
            }
        });
    }

    private void bindDatas(MyDetailsEntity myDetailsEntity) {
        // This UserInfoEntity is the server's record and is separate from the UserBean field
        // filled from the intent.
        UserInfoEntity userInfo = myDetailsEntity.getUserInfo();
        List<PhoneListBean> photoList = myDetailsEntity.getPhotoList();
        if (photoList != null) {
            //个人页面展示
            phoneList.addAll(photoList);
            // Each server photo gets a matching ImageItem holding its URL as path, so chooseImages
            // counts it against the 9-photo limit.
            for (int i = 0; i < photoList.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.path=photoList.get(i).getFileurl();
                selImageList.add(imageItem);
            }
            albumAdapter.setData(phoneList);
            albumAdapter.notifyDataSetChanged();
        }
        if (userInfo != null) {
            // Concatenating with "" shows a null value as the text null.
            tvConstellation.setText(userInfo.getConstellation() + "");
            tvWeight.setText(userInfo.getWeight() + "");
            tvHigh.setText(userInfo.getHeight() + "");
            // The three measurements are joined by single spaces, the same format inputMes3 writes
            // and uploadUserInfo splits.
            if (gender == 1) {
                llShowMeasurement.setVisibility(View.VISIBLE);
                tvMeasurements.setText(userInfo.getBust() + " " + userInfo.getWaistline() + " " + userInfo.getHipline());
            } else {
                llShowMeasurement.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // The avatar is cropped to a circle, and the love_01 drawable shows when loading fails.
        Glide.with(this).load(userInfo.getAvatar() + "").apply(RequestOptions.circleCropTransform())
                .error(getResources().getDrawable(R.mipmap.love_01))
                .into(imgHeadSculpture);
        tvNickName.setText(userInfo.getNickname() + "");
        // A null slogan becomes empty text; the other fields use concatenation instead.
        tvSign.setText(userInfo.getSlogan() == null ? "" : userInfo.getSlogan());
        tvAge.setText(userInfo.getBirthday() + "");
        tvCity.setText(userInfo.getCity() + "");
        // Visibility is set here too so the row is right before the details request answers.
        if (gender == 1) {
            llShowMeasurement.setVisibility(View.VISIBLE);
        } else {
            llShowMeasurement.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        tvTitleName.setText("个人资料");
        // The save action is shown on this screen and the service icon hidden.
        tvSave.setVisibility(View.VISIBLE);
        imgForService.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_left, R.id.tv_save, R.id.img_headSculpture, R.id.tv_nick_name, R.id.tv_high,
            R.id.tv_weight, R.id.tv_measurements, R.id.tv_sign, R.id.tv_city, R.id.tv_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_save:
                uploadData();
                break;
            case R.id.img_headSculpture:
                changeImg();
                break;
            case R.id.tv_nick_name:
                // The number is the input length limit: 8 characters for the nickname, 6 for
                // height and weight, 30 for the signature.
                inputMes(view, "昵称", 8);
                break;
            case R.id.tv_high:
                inputMes(view, "身高", 6);
                break;
            case R.id.tv_weight:
                inputMes(view, "体重", 6);
                break;
            case R.id.tv_measurements:
                inputMes3(view, "三围");
                break;
            case R.id.tv_sign:
                inputMes(view, "签名", 30);
                break;
            case R.id.tv_city:
                // The city and birthday pickers write straight into the views that uploadData
                // reads.
                selectAddress((TextView) view);
                break;
            case R.id.tv_age:
                changeBirthday((TextView) view);
                break;
            default:
                break;
        }
    }

    /**
     * 更改生日
     *
     * @param view
     */
    private void changeBirthday(TextView view) {
        // The current birthday text is the picker's start date when present; otherwise it opens on
        // a fixed default date.
        if (!tvAge.getText().toString().trim().isEmpty()) {
            mDatePicker.show(tvAge.getText().toString().trim());
        } else {
            mDatePicker.show("1990-08-17");
        }
    }

    /**
     * @Explain 初始化DatePicker
     */
    private void initDatePicker() {
        // Birthdays range from 1980-01-01 to the time the picker is built in onCreate.
        long beginTimestamp = DateFormatUtils.str2Long("1980-01-01", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The false flag gives a date without time, e.g. "1995-03-21", which the
                // yyyy-MM-dd format below can parse back.
                String time = DateFormatUtils.long2Str(timestamp, false);
                tvAge.setText(time);

                //获取星座
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date parse = format.parse(time);
                    // The constellation is derived from the chosen date; a parse failure only logs
                    // and leaves the old constellation in place.
                    String constellation = DateUtil.getConstellation(parse);
                    tvConstellation.setText(constellation);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * @Explain 更改图片
     */
    private void changeImg() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The shared picker is limited to one image here; chooseImages sets its own limit
            // before its launch.
            ImagePicker.getInstance().setSelectLimit(maxImgCount_just_one);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, JUST_ONE_SELECT);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            switch (requestCode) {
                //单张就是头像
                case REQUEST_CODE_SELECT:
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // Each picked path is uploaded at once as the avatar; with the limit of 1 this
                    // runs once.
                    for (int i = 0; i < images.size(); i++) {
                        String mPicPath = images.get(i).path;
                        uploadHeadImgData(mPicPath);
                    }
                    break;
                case REQUEST_CODE_SELECT_NINE:
                    List<ImageItem> images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // New images are appended to selImageList and mirrored into phoneList; only
                    // the file path is set on each new entry, and they are uploaded only when the
                    // user saves.
                    if (images1 != null) {
                        selImageList.addAll(images1);
                        for (int i = 0; i < images1.size(); i++) {
                            PhoneListBean phoneListBean = new PhoneListBean();
                            phoneListBean.setFileurl(images1.get(i).path);
                            phoneList.add(phoneListBean);
                        }
                        albumAdapter.setData(phoneList);
                        albumAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadHeadImgData(String mPicPath) {
        // The picked file is wrapped as an image body with empty progress callbacks and sent as
        // the multipart part named "file".
        final File file = new File(mPicPath);
        ProgressRequestBody requestFile = new ProgressRequestBody(file, "image/*", new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiEngine.getInstance().getApiService().uploadfile(body, 1).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<LoginFilePostUrlResultEntity>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // The toast reports the failure; the displayed avatar and the UserBean stay
                // unchanged.
                Toast.makeText(MyDetailsActivity.this, "更换头像异常,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(LoginFilePostUrlResultEntity loginFilePostUrlResultEntity) {
                super.onNext(loginFilePostUrlResultEntity);
                // On success the local file is shown at once and the returned URL is kept in the
                // UserBean, which uploadUserInfo sends as the avatar on save.
                if (loginFilePostUrlResultEntity != null) {
                    Glide.with(MyDetailsActivity.this).load(mPicPath).apply(RequestOptions.circleCropTransform())
                            .into(imgHeadSculpture);
                    headImg_url = loginFilePostUrlResultEntity.getUrl();
                    userInfo.setAvatar(headImg_url);
                }
            }
        });
    }

    /**
     * 上传数据
     */
    private void uploadData() {

        // Checks run in order nickname, birthday, city; the first empty one shows its toast and
        // nothing is sent.
        String nickName = tvNickName.getText().toString().trim();
        age = tvAge.getText().toString().trim();
        city = tvCity.getText().toString().trim();

        if (nickName.equals("")) {
            CustomToast.INSTANCE.showToast(this, "请输入昵称");
        } else if (age.equals("")) {
            CustomToast.INSTANCE.showToast(this, "请输入年龄");
        } else if (city.equals("")) {
            CustomToast.INSTANCE.showToast(this, "请定位城市");
        } else {
            System.out.println("开始提交数据");
            // The progress dialog shown here must be dismissed by each step of the chain that ends
            // it.
            showProgress("正在保存...");
            // Photos go first; the profile itself is sent only after the photos are stored, or at
            // once when there are no new photos.
            upLoadImgs(phoneList, this, token);
        }
    }

    private void uploadUserInfo() {
        UpdateUserFrom3 updateUserFrom = new UpdateUserFrom3();
        // Holds the uploaded avatar URL when the avatar was changed on this screen, else the one
        // from the intent.
        updateUserFrom.setAvatar(userInfo.getAvatar());

        String nickname = tvNickName.getText().toString().trim();
        String sign = tvSign.getText().toString().trim();
        String constellation = tvConstellation.getText().toString().trim();
        String measurements = tvMeasurements.getText().toString().trim();
        // Splits on single spaces, e.g. "34 24 35" gives three parts for bust, waistline and
        // hipline.
        String split[] = measurements.split(" ");
        String weight = tvWeight.getText().toString().trim();
        String high = tvHigh.getText().toString().trim();

        // age was read from tvAge by uploadData just before the chain started.
        updateUserFrom.setBirthday(age);
        // An empty nickname leaves the field unset; uploadData already refuses an empty one.
        if (!nickname.isEmpty()) {
            updateUserFrom.setNickname(nickname);
        }
        updateUserFrom.setSlogan(sign);
        updateUserFrom.setConstellation(constellation);

        // When gender is 1, all three measurement parts must be whole numbers. A shorter or
        // non-numeric entry here, or a non-numeric weight or height, stops the save with a toast.
        try {
            if (gender == 1) {
                updateUserFrom.setBust(Integer.valueOf(split[0]));
                updateUserFrom.setWaistline(Integer.valueOf(split[1]));
                updateUserFrom.setHipline(Integer.valueOf(split[2]));
            }

            LogUtils.showLog("-----weight-: " + weight + "   ----high " + high);
            // Weight and height are sent only when the field is non-empty.
            if (!weight.isEmpty()) {
                updateUserFrom.setWeight(Integer.valueOf(weight));
            }
            if (!high.isEmpty()) {
                updateUserFrom.setHeight(Integer.valueOf(high));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            dismissProgress();
            CustomToast.INSTANCE.showToast(this, "请输入整数的身高、体重和三围");
            return;
        }
        // These are null unless the address picker was used on this screen.
        updateUserFrom.setState(province);
        updateUserFrom.setCity(pickedCity);
        updateUserFrom.setDistrict(district);

        updateUserFrom.setCountry("中国");
        // new BigDecimal(double) keeps the exact binary value of the double, so the sent number
        // can carry many more digits than the coordinate shown.
        updateUserFrom.setLongitude(new BigDecimal(lng));
        updateUserFrom.setLatitude(new BigDecimal(lat));
        updateUserFrom.setAddress(address);

        // The token is read again from preferences here rather than taken from the field.
        ApiEngine.getInstance().getApiService().updateInfo(updateUserFrom,
                SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this,
                        "yykjandroidaccount_token")).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<BaseEntity>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                // A failed update only hides the progress; the edits stay on screen.
                dismissProgress();
            }

            @Override
            public void onNext(BaseEntity reply) {
                dismissProgress();
                // Code 0 means success: the details are fetched again and the screen closes. A
                // rejected update keeps the screen open with the user's edits.
                if (reply.getCode() == 0) {
                    getUserInfoById();
                    finish();
                } else {
                    showToast(reply.getMsg());
                }
            }

            // Runs after onNext on a normal end.
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissProgress();
            }
        });
    }

    /**
     * 批量上传图片
     *
     * @param photoList
     */
    public void upLoadImgs(List<PhoneListBean> photoList, final Context context, String accessToken) {
        // Only entries whose id is 0 become upload parts, e.g. 5 photos with 2 added from the
        // picker give 2 parts.
        List<MultipartBody.Part> upLoadImgList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            PhoneListBean phoneListBean = photoList.get(i);
            if (phoneListBean.getId() == 0) {
                String fileurl = phoneListBean.getFileurl();
                final File file = new File(fileurl);
                ProgressRequestBody requestFile = new ProgressRequestBody(file, "image/*", new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                upLoadImgList.add(body);
            }
        }
        // With new photos the chain continues through uploadImgInfo with the returned URLs; with
        // none it goes straight to the profile update.
        if (upLoadImgList.size() > 0) {
            ApiEngine.getInstance().getApiService().uploadfiles(upLoadImgList, accessToken, 3)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<uploadFileUrlEntity>(context) {

                @Override
                public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    // A failed upload ends the chain: the progress hides and the profile is not
                    // sent.
                    dismissProgress();
                }

                @Override
                public void onNext(uploadFileUrlEntity baseEntity) {
                    super.onNext(baseEntity);
                    uploadImgInfo(baseEntity.getList());

                }
            });
        } else {
            uploadUserInfo();
        }
    }

    private void uploadImgInfo(List<String> list) {
        // addPhoto receives the URL list directly along with the token.
        Page page = new Page();
        page.setImgs(list);
        ApiEngine.getInstance().getApiService().addPhoto(list, token)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<BaseEntity>(this) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable throwable) {
                dismissProgress();
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                super.onNext(baseEntity);
                if (baseEntity != null) {
                    // Code 0 continues to the profile update; any other code ends the chain, hides
                    // the progress and posts the server message as an error toast.
                    if (baseEntity.getCode() == 0) {
                        uploadUserInfo();
                    } else {
                        dismissProgress();
                        Message message = Message.obtain();
                        message.obj = baseEntity.getMsg();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 修改体三围
     *
     * @param view
     * @param title
     */
    private void inputMes3(View view, String title) {
        // The three fields come from layout_dialog and start empty.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        final EditText editText1 = (EditText) inflate.findViewById(R.id.et_x);
        final EditText editText2 = (EditText) inflate.findViewById(R.id.et_y);
        final EditText editText3 = (EditText) inflate.findViewById(R.id.et_t);
        final TextView textView = (TextView) view;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title)
                .setIcon(getResources().getDrawable(R.mipmap.input))
                .setView(inflate)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String bust = editText1.getText().toString();
                String waist = editText2.getText().toString();
                String hip = editText3.getText().toString();
                // Values are joined with single spaces; an empty middle field gives "34  35",
                // which splits into three parts with an empty middle that fails the integer parse
                // on save.
                textView.setText(bust + " " + waist + " " + hip);
            }
        });
        builder.show();
    }


    private void inputMes(final View view, String title, int num) {
        // The field starts empty and its length is capped by the given limit.
        final EditText editText = new EditText(this);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(title)
                .setIcon(getResources().getDrawable(R.mipmap.input))
                .setView(editText)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming writes the text into the clicked view even when empty; cancelling
                // leaves the view unchanged.
                String text = editText.getText().toString();
                ((TextView) view).setText(text + "");
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager is set at the start of getLoactionInfo, before any step there can fail,
        // so it is not null here.
        locationManager.stop();
    }


    //取得定位信息数据
    public void getLoaction() {
        // The callback fills tvCity with the located city and keeps the state string; address and
        // the coordinates are not touched here.
        LocalSend.start(this, new LyChatLocalListener() {
            @Override
            public void onResult(double latitude, double longitude, String stringCountry, String stringProvince,
                                 String stringState, String city, String district) {
                tvCity.setText(city + "");
                state = stringState;
            }
        });
    }

}
