/*
 * Shows a paged list of nearby users for the signed-in account, gated by a membership check, with
 * a row of avatar images and a random head count above it. onCreateView binds the views, asks for
 * location permission, reads a location into lat/lng and requests the account details. setData
 * then either shows the gate or resets to page 0 and calls initDatas. initDatas sends currentPage,
 * lat/lng and stored values to the server and appends the rows to nearbyList, which the adapter
 * displays. Pull-down and pull-up change currentPage before running GetDataTask, which repeats
 * that request and ends the refresh animation.
 */
package garnora.im.yckj.com.imandroid.main0.near;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.ListviewAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.entity.testbannerdata.NearByEntity;
import garnora.im.yckj.com.imandroid.location.LocationUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 描述：附近的人
 */
public class NearFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.top_left_1)
    ImageView topLeft1;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @BindView(R.id.top_root)
    LinearLayout topRoot;
    @BindView(R.id.imv_first)
    ImageView imvFirst;
    @BindView(R.id.imv_2)
    ImageView imv2;
    @BindView(R.id.imv_3)
    ImageView imv3;
    @BindView(R.id.imv_4)
    ImageView imv4;
    @BindView(R.id.imv_5)
    ImageView imv5;
    @BindView(R.id.ll_show_msg_near)
    LinearLayout llShowMsgNear;
    @BindView(R.id.tv_toBeVip)
    TextView tvToBeVip;
    Unbinder unbinder;
    @BindView(R.id.ll_show_male_not_vip)
    RelativeLayout llShowMaleNotVip;
    @BindView(R.id.tv_near_user_count)
    TextView tvNearUserCount;
    private ImageView imv_first;
    private ListviewAdapter adapter;
    /**
     * Becomes true once location access is known to be granted; setUserVisibleHint uses it so that
     * a grant made later triggers getLoaction only once.
     */
    private boolean flag;
    private int mItemCount = 9;

    /**
     * Server page index, starting at 0. Pull-down and setData reset it to 0 and pull-up adds 1.
     * The response handler in initDatas reads it to choose between replacing the list, appending
     * to it and showing the empty state.
     */
    private int currentPage = 0;
    /**
     * This one list instance is handed to the adapter and never reassigned, so clearing or filling
     * it and then calling notifyDataSetChanged is what updates the visible rows.
     */
    private List<NearByEntity.NearbyListBean> nearbyList = new ArrayList<>();
    Unbinder unbinder1;
    private TextView tv_toBeVip;
    private ImageView img_no_data;
    /**
     * Holds the details from the latest successful getMyDetails and is passed to ToBeVipActivity;
     * it stays null until that response arrives.
     */
    private UserBean user;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife binds after inflation and must precede any use of a bound field. The later
        // setOnClickListener on tv_toBeVip replaces the listener the binding attached, so taps
        // there reach onClick(View) and not onViewClicked(View).
        View view = inflater.inflate(R.layout.main0_near_root_fragment, container, false);
        unbinder1 = ButterKnife.bind(this, view);
        imv_first = view.findViewById(R.id.imv_first);
        // img_no_data has no binding, so it is looked up by hand; initDatas switches between it
        // and the list.
        img_no_data = view.findViewById(R.id.img_no_data);
        tv_toBeVip = view.findViewById(R.id.tv_toBeVip);
        tv_toBeVip.setOnClickListener(this);
        Random rand = new Random();
        // nextInt(50) yields 0 to 49 inclusive, so the count shown is a random number in that
        // range, not a server value.
        int num = rand.nextInt(50);
        tvNearUserCount.setText(num + "");
        initImgShowNear();
        // The permission request is asynchronous. getLoaction below runs before the user answers
        // and may find no fix yet; lat and lng keep their defaults until a grant runs it again.
        initPermission();
        // 1 获取当前定位
        getLoaction();
        // 获取会员资格,只有会员才能查看
        getMyDetails();
        initAdapter();
        initLoadMore();
        initItemListener();
        return view;
    }

    private void initItemListener() {
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the index in nearbyList: the first data row
                // arrives as position 1 and maps to item 0.
                NearByEntity.NearbyListBean item = nearbyList.get(position - 1);
                Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userID", item.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * On API 23 and later both coarse and fine location must already be granted to set flag.
     * Otherwise both are requested with request code 1, which onRequestPermissionsResult handles.
     * Below API 23 the permissions come with installation, so flag is set at once.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                flag = true;
            } else {
                requestPermissions(
                        new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        } else {
            flag = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the request code used in initPermission. Both results must be granted, so a
            // partial grant counts as a denial.
            case 1:
                // 请求被中断时结果数组为空
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
                        .PERMISSION_GRANTED) {
                    flag = true;
                    // Reads the location again now that access is granted, so later page requests
                    // carry the real coordinates instead of the defaults.
                    getLoaction();
                } else {
                    flag = false;
                }
                break;
            default:
        }
    }


    private void initAdapter() {
        // Needs pullRefreshList to be bound already, so it runs after ButterKnife.bind in
        // onCreateView.
        adapter = new ListviewAdapter(getContext(), nearbyList);
        pullRefreshList.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each time the fragment becomes visible while resumed, a location grant made meanwhile (also
     * through the activity's request) is used once, and the membership check runs again. When it
     * passes, that reloads page 0 of the nearby list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
            // Only fine location is checked here, while initPermission requires both coarse and
            // fine.
            if (!flag && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
                getLoaction();
            }
            getMyDetails();
        }
        if (!isVisibleToUser) {
            onPause();
        }
    }


    private void initLoadMore() {

        // OnRefreshListener2 gives separate callbacks for pulling down and pulling up, so each
        // direction sets currentPage in its own way before the shared GetDataTask.
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                Log.e("TAG", "onPullDownToRefresh");
                String label = DateUtils.formatDateTime(getContext(), System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME |
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                currentPage = 0;
                // Clearing the list before the request makes the old rows disappear at once; the
                // page 0 response then fills it again.
                nearbyList.clear();
                adapter.notifyDataSetChanged();
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载操作
                Log.e("TAG", "onPullUpToRefresh");
                String label = DateUtils.formatDateTime(getContext(), System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME |
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 更新刷新时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The page number goes up even if the coming response is empty. Example: pages 0
                // and 1 are loaded and page 2 returns no rows, so the list is unchanged; the next
                // pull-up asks for page 3.
                currentPage += 1;
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Reads the stored token and requests the account details on a new thread, with results
     * delivered on the main thread. Only a response whose msg is "success" reaches setData. Errors
     * are ignored, so the gate and the list keep their current state.
     */
    private void getMyDetails() {
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",
                getActivity(), "yykjandroidaccount_token");
        Observable<MyDetailsEntity> myDetailsEntityObservable =
                ApiEngine.getInstance().getApiService().getMyDetails(token);
        myDetailsEntityObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyDetailsEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }

                    @Override
                    public void onNext(MyDetailsEntity json) {
                        if (json.getMsg().equals("success")) {
                            //界面数据显示
                            setData(json);
                        }
                    }

                });

    }

    private void setData(MyDetailsEntity json) {
        user = json.getUser();
        String vipdate = user.getVipdate();
        int gender = user.getGender();
        int isOver = TimeUtil.isOver(vipdate);
        // Gender 1 always gets access. Any other gender gets it only when TimeUtil.isOver returns
        // a positive value for vipdate. Example: gender 2 with isOver returning 0 shows the gate
        // and sends no list request.
        if (gender != 1 && isOver <= 0) {
            llShowMaleNotVip.setVisibility(View.VISIBLE);
            topRoot.setVisibility(View.GONE);
        } else {
            llShowMaleNotVip.setVisibility(View.GONE);
            topRoot.setVisibility(View.VISIBLE);
            //获取附近的人信息
            currentPage = 0;
            nearbyList.clear();
            adapter.notifyDataSetChanged();
            // Only this branch loads the list, so page requests start only after a successful
            // details check.
            initDatas();
        }
    }

    private void initImgShowNear() {
        // Loads five fixed remote images into the header avatars, cropped to circles and falling
        // back to the female001 drawable on error. Glide.with(this) ties each request to this
        // fragment's lifecycle.
        Glide.with(this)
                .load("https://c-ssl.duitang.com/uploads/item/202005/31/20200531160632_elpgq.jpg")
                .error(getContext().getResources().getDrawable(R.mipmap.female001))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imv_first);
        Glide.with(this)
                .load
                        ("https://timgsa.baidu" +
                                ".com/timg?image&quality=80&size=b9999_10000&sec=1597035514160&di=3710ed70c89177da8a82ae75209dd17e&imgtype=0&src=http%3A%2F%2Fwww.13k" +
                                ".co%2Fdown368%2Fallimg%2F160422%2F1913312057-2.jpg")
                .error(getContext().getResources().getDrawable(R.mipmap.female001))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imv2);
        Glide.with(this)
                .load
                        ("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3129694241,3932245518&fm=26&gp=0.jpg")
                .error(getContext().getResources().getDrawable(R.mipmap.female001))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imv3);
        Glide.with(this)
                .load("https://timgsa.baidu" +
                        ".com/timg?image&quality=80&size=b9999_10000&sec=1597035597643&di=37a8b2fbbd7b22d156de1aab0e3b2795&imgtype=0&src=http%3A%2F%2Fn.sinaimg" +
                        ".cn%2Fsports%2Ftransform%2Fw650h723%2F20171212%2FbUYn-fypnsiq0685294.jpg")
                .error(getContext().getResources().getDrawable(R.mipmap.female001))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imv4);
        Glide.with(this)
                .load("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u" +
                        "=1953341652,495424083&fm=26&gp=0.jpg")
                .error(getContext().getResources().getDrawable(R.mipmap.female001))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imv5);

    }

    private void initDatas() {

        String gender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(),
                "yykjandroidaccount_gender");
        // The page request carries currentPage, the stored gender string, role 0 and the lat/lng
        // values read at this moment. A location that arrives later only affects requests made
        // after it.
        Page page = new Page();
        page.setPage(currentPage);
        page.setGender(gender);
        page.setLatitude(lat);
        page.setLongitude(lng);
        page.setRole(0);
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",
                getContext(), "yykjandroidaccount_token");
        Observable<NearByEntity> nearbyEntityObservable =
                ApiEngine.getInstance().getApiService().getNearBy(page, token);

        nearbyEntityObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<NearByEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Only logs. The list stays as it was, and a pull-triggered refresh still
                        // ends when GetDataTask finishes.
                        Log.e("TAG", "onError: ---获取附近的人--------");
                    }

                    @Override
                    public void onNext(NearByEntity json) {
                        super.onNext(json);
                        if (json != null) {
                            // A response is ignored only when it is both empty and for a page
                            // after 0, so appended pages are never wiped. An empty page 0 shows
                            // the no-data image and hides the list.
                            if (currentPage == 0 || json.getNearbyList().size() > 0) {
                                if (json.getNearbyList().size() > 0) {
                                    if (nearbyList.size() > 0) {
                                        // Clearing again on page 0 keeps rows from being doubled
                                        // when two page-0 requests overlap, for example setData
                                        // and a pull-down. Example: page 0 with 10 rows gives 10
                                        // rows, and page 1 with 10 more gives 20.
                                        if (currentPage == 0) {
                                            nearbyList.clear();
                                        }
                                    }
                                    img_no_data.setVisibility(View.GONE);
                                    pullRefreshList.setVisibility(View.VISIBLE);
                                    nearbyList.addAll(json.getNearbyList());
                                    adapter.setData(nearbyList);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    img_no_data.setVisibility(View.VISIBLE);
                                    pullRefreshList.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                });


    }


    /**
     * Coordinates sent with page requests until getLoaction records a location.
     */
    private double lat = 30.657401;
    private double lng = 104.065861;

    /**
     * Uses the GPS location LocationUtils returns right away. If there is none, it registers a gps
     * listener that overwrites lat/lng whenever it reports a non-null location. The value in use
     * is the one present when initDatas next runs.
     */
    public void getLoaction() {
        //1  获取系统定位服务
        Location gpsLocation = LocationUtils.getGPSLocation(getContext());
        //2  定位到当前位置
        if (gpsLocation == null) {
            LocationUtils.addLocationListener(getContext(), "gps", new LocationUtils.ILocationListener() {
                @Override
                public void onSuccessLocation(Location location) {
                    if (null != location) {
                        lat = location.getLatitude();
                        lng = location.getLongitude();
                    }
                }

            });
        } else {
            lat = gpsLocation.getLatitude();
            lng = gpsLocation.getLongitude();
        }
    }

    /**
     * doInBackground starts the page request through initDatas and then sleeps for about a second.
     * onPostExecute runs on the main thread and ends the pull animation. The animation therefore
     * stops roughly a second after the request starts, whether or not the rows have arrived. The
     * returned string is not read.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                initDatas();
                // Simulates a background job.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "" + mItemCount++;
        }

        @Override
        protected void onPostExecute(String result) {
            pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_msg_near:
            case R.id.tv_toBeVip:
                Intent intent = new Intent(getActivity(), ToBeVipActivity.class);
                // user is null here if getMyDetails has not yet succeeded.
                intent.putExtra("user",user);
                startActivity(intent);
                break;
            default:
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ButterKnife binds this to three views, and every branch is empty. The binding on tv_toBeVip
     * is replaced in onCreateView, so taps there go to onClick instead.
     */
    @OnClick({R.id.top_left_1, R.id.ll_show_msg_near, R.id.tv_toBeVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_show_msg_near:
                break;
            default:
                break;
        }
    }

    /**
     * The ll_show_msg_near binding calls this method first and then onViewClicked(View).
     */
    @OnClick(R.id.ll_show_msg_near)
    public void onViewClicked() {
    }
}
