/*
 * Builds the recommendation screen. It is a pull-to-refresh grid whose header views hold a notice
 * banner, a top-three ranking and a section title, and whose cells list recommended users.
 * onCreateView inflates the headers and starts three requests: notices, ranking and the first page
 * of users. Each result arrives on the main thread and updates the banner, the avatars, or
 * mListItems and the adapter. Pulling down resets currentPage to 0 and pulling up advances it;
 * both rerun all three requests through GetDataTask. Quick matching walks mListItems through
 * index, asking the server for each candidate whether a voice or video call may start, and
 * onActivityResult continues or stops that walk.
 */
package garnora.im.yckj.com.imandroid.main0.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.HeaderGridView;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import io.rong.callkit.RongCallKit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.GridviewAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main0.TestBannerData;
import garnora.im.yckj.com.imandroid.main0.entity.NoticeEntity;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.RankListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.RecommendListEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.MyDetailsEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.weight.QuickMatchingPopupWindow;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐界面
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener {

    private static final  String TAG="RecommendFragment";
    private PullToRefreshGridView mPullRefreshGridView;
    private HeaderGridView mGridView;
    private GridviewAdapter mAdapter;
    /**
     * 推荐用户集合
     */
    private LinkedList<RecommendListEntity.NearbyListBean> mListItems = new LinkedList<>();
    /**
     * Request body for the ranking call; onCreateView sets its type from the stored gender before
     * getCharmTop sends it.
     */
    private RankListEntity rankListEntity;
    /**
     * Last ranking list received; onClick reads entries 0 to 2 of it by which top avatar was
     * tapped.
     */
    private List<RankListEntity.ListBean> rankListEntityList = new ArrayList<>();
    private ShapeImageView img_head_top1;
    private ShapeImageView img_head_top2;
    private ShapeImageView img_head_top3;
    private XBanner mxBanner;
    private TextView tv_meiliOrCaili;
    private String token;
    private ImageView mImageQuickMatching;
    /**
     * Page sent with the next recommendation request: 0 makes the result replace the list, and
     * getRecommendData sets -1 once a short page arrives.
     */
    private int currentPage = 0; //当前页数
    private QuickMatchingPopupWindow quickMatchingPopupWindow;
    /**
     * Starts at -1, so the first quick-match run picks mListItems entry 0; it goes back to -1 when
     * the list runs out.
     */
    private int index = -1;   //猜你喜欢集合当前下标
    /**
     * Kept so that onActivityResult can resume matching with the same media type the user chose.
     */
    private int type=1;   //语音（1）或视频（2）标志

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main0_recommend_root_fragment, container, false);
        // The token read here is passed to every API request this fragment makes, including the
        // refresh requests run later.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        mImageQuickMatching = (ImageView) view.findViewById(R.id.image_quick_matching);
        mImageQuickMatching.setVisibility(View.VISIBLE);
        // Read before the headers are built, because it selects which ranking is shown.
        String sex = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_gender");
            mImageQuickMatching.setOnClickListener(this);

        mPullRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        mGridView = mPullRefreshGridView.getRefreshableView();
        //GridView布局设置
        try {
            // A new list replaces the field's initial one, so the adapter created in setAdapter
            // shares this instance.
            mListItems = new LinkedList<>();
            //添加GridView头部
            //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
            // 1 banner
            // 3 魅力女神/财力土豪
            // 4 top3
            // 5 猜你喜欢
            // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

            //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~1
            // banner的布局
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_banner_recommend, null);
            mxBanner = headView.findViewById(R.id.banner_hd);
            mxBanner.setPageTransformer(Transformer.Default);
            // The banner first shows TestBannerData's initial content; getNoticeData replaces it
            // only if the server returns at least one notice.
            TestBannerData.initBanner(mxBanner);
            getNoticeData();
            mGridView.addHeaderView(headView);
            //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~3
            // 魅力女神/财力土豪
            //魅力女神/财力土豪 &top3的布局
            View head_charm_rsqv = inflater.inflate(R.layout.head_charm_recommend, null);
            tv_meiliOrCaili = (TextView) head_charm_rsqv.findViewById(R.id.tv_meiliOrCaili);
            img_head_top1 = (ShapeImageView) head_charm_rsqv.findViewById(R.id.img_head_top1);
            img_head_top2 = (ShapeImageView) head_charm_rsqv.findViewById(R.id.img_head_top2);
            img_head_top3 = (ShapeImageView) head_charm_rsqv.findViewById(R.id.img_head_top3);
            mGridView.addHeaderView(head_charm_rsqv);
            rankListEntity = new RankListEntity();
            // Gender "0" requests ranking type "0" under the charm title, and any other value
            // requests type "2" under the wealth title. A null gender throws here, and the catch
            // below then skips the remaining headers and setAdapter.
            if (sex.equals("0")) {
                rankListEntity.setType("0");
                tv_meiliOrCaili.setText(R.string.current_mon_ml);
            } else {
                rankListEntity.setType("2");
                tv_meiliOrCaili.setText(R.string.current_mon_cl);
            }
            getCharmTop();

            //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~5
            //猜你喜欢
            View head_item_titile_rsqv = inflater.inflate(R.layout.head_item_titile_recommend, null);
            mGridView.addHeaderView(head_item_titile_rsqv);
            // A second copy of the title header is added and hidden, so it adds a header view
            // without showing anything.
            View view_head = inflater.inflate(R.layout.head_item_titile_recommend, null);
            view_head.setVisibility(View.GONE);
            mGridView.addHeaderView(view_head);

            // The request's result is delivered on the main thread after onCreateView returns, so
            // setAdapter on the next line has already created mAdapter by the time onNext uses it.
            getRecommendData();
            setAdapter();
            //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        } catch (Exception e) {
            // Any exception while building the headers is only logged, and the view is still
            // returned with whatever was added so far.
            LogUtils.showLog("推荐界面数据好像出错了");
        }

        return view;

    }

    /**
     * 获取公告通知
     */
    private void getNoticeData() {
        // Errors are ignored, and an empty notice list leaves the current banner as it is.
        ApiEngine.getInstance().getApiService().getNotice(token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<NoticeEntity>(getContext()) {
            @Override
            public void onError(ExceptionHandle.ResponeThrowable error) {

            }

            @Override
            public void onNext(NoticeEntity noticeEntity) {
                super.onNext(noticeEntity);
                if (noticeEntity!=null){
                    List<NoticeEntity.ListBean> list= noticeEntity.getList();
                    if (list.size()>0){
                        setBannerShow(list);
                    }
                }
            }
        });

    }

    /**
     * 设置显示banner
     */
    private void setBannerShow(List<NoticeEntity.ListBean> list) {
        TestBannerData.initDataNotice(mxBanner,getContext(),list);
    }

    private void setAdapter() {
        // The adapter holds the same list that getRecommendData fills, so later pages appear after
        // notifyDataSetChanged.
        mAdapter = new GridviewAdapter(getContext(), mListItems);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListItems.size() > 0) {
                    try {
                        //显示该用户资料页面
                        int userId = mListItems.get(position - 8).getId();
                        showSbDetails(userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // BOTH enables the two listeners below: pull down reloads from page 0, and pull up loads
        // the next page.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                currentPage = 0;
                // With currentPage at 0, the recommendation result clears mListItems before adding
                // the new users.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Only the pull-up direction updates the last-updated label, using the current
                // date and time in abbreviated form.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                currentPage++;
                // GetDataTask reruns all three requests, but only the recommendation request uses
                // the advanced page.
                new GetDataTask().execute();
            }
        });
        mPullRefreshGridView.setPullToRefreshOverScrollEnabled(true);
        //刷新时允许滑动
        mPullRefreshGridView.setScrollingWhileRefreshingEnabled(true);
    }

    /**
     * 显示用户资料
     *
     * @param userId
     */
    private void showSbDetails(int userId) {
        // Opens the user details screen with the id under the "userID" key; any failure to start
        // it is swallowed.
        try {
            Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("userID", userId);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 获取推荐列表数据
     */
    private void getRecommendData() {
        Page page = new Page();
        // Whatever currentPage holds when this is called is sent, so callers set the page before
        // calling.
        page.setPage(currentPage);
        ApiEngine.getInstance().getApiService().getRecommendList(page, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseHttpObserver<RecommendListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable error) {

                    }

                    @Override
                    public void onNext(RecommendListEntity recommendListEntity) {
                        if (recommendListEntity != null) {
                            List<RecommendListEntity.NearbyListBean> nearbyList = recommendListEntity.getNearbyList();
                            if (nearbyList != null) {
                                // Page 0 means a fresh load, so earlier users are dropped before
                                // the new batch is appended.
                                if (currentPage == 0) {
                                    mListItems.clear();
                                }
                                // Fewer than 51 items marks the last page. For example, 40 items
                                // leave currentPage at -1, and the next pull up requests page 0
                                // again, which replaces the list.
                                if (nearbyList.size()<51){
                                    currentPage=-1;
                                }
                                mListItems.addAll(nearbyList);
                                // The adapter is handed the same list instance again before being
                                // told its data changed.
                                mAdapter.setData(mListItems);
                                mAdapter.notifyDataSetChanged();
                            } else if (currentPage != 0) {
                                // A null list or null entity on a later page starts the request
                                // again from page 0; on page 0 it is not asked for again.
                                currentPage = 0;
                                getRecommendData();
                            }
                        } else if (currentPage != 0) {
                            currentPage = 0;
                            getRecommendData();
                        }

                    }
                });
    }

    /**
     * @方法名: getCharmTop
     * @功能描述: 获取魅力值的前三名
     */
    private void getCharmTop() {
        // The ranking type in rankListEntity decides whether the charm or the wealth ranking is
        // returned.
        ApiEngine.getInstance().getApiService().getRankingList(rankListEntity, token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseHttpObserver<RankListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable error) {

                    }

                    @Override
                    public void onNext(RankListEntity rankListResult) {
                        if (rankListResult != null) {
                            // The stored list is replaced only when the response is non-null, so a
                            // null response keeps the previous ranking for onClick.
                            rankListEntityList = rankListResult.getList();
                            if (rankListEntityList != null) {
                                setRankData();
                            }
                        }
                    }
                });
    }

    /**
     * @方法名: setRankData
     * @功能描述: 封装魅力值的前三名的头像
     */
    private void setRankData() {
        // Each avatar gets its image and click listener only if that rank exists. For example, a
        // list of two fills the first two avatars and leaves the third without a listener, so
        // onClick never reads an index the list lacked when the listeners were set.
        if (rankListEntityList.size() >= 1) {
            //获得第一名的头像
            String imgHead = rankListEntityList.get(0).getAvatar();
            Glide.with(getContext()).load(imgHead).error(getContext().getResources().getDrawable(R.drawable.default_image)).into(img_head_top1);
            img_head_top1.setOnClickListener(this);

            if (rankListEntityList.size() >= 2) {
                //获得第二名的头像
                String imgHead1 = rankListEntityList.get(1).getAvatar();
                Glide.with(getContext()).load(imgHead1).error(getContext().getResources().getDrawable(R.drawable.default_image)).into(img_head_top2);
                img_head_top2.setOnClickListener(this);

                if (rankListEntityList.size() >= 3) {
                    //获得第三名的头像
                    String imgHead2 = rankListEntityList.get(2).getAvatar();
                    Glide.with(getContext()).load(imgHead2).error(getContext().getResources().getDrawable(R.drawable.default_image)).into(img_head_top3);
                    img_head_top3.setOnClickListener(this);

                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onAttach(getActivity());
    }

    /**
     * @方法名: onClick
     * @功能描述: 点击事件跳转
     * @参数: v 被点击的view
     */
    @Override
    public void onClick(View v) {
        // The quick-match button opens the popup; every other click comes from a top-three avatar
        // and opens that user's details.
        if (v.getId() == R.id.image_quick_matching){
            showQuickMatchingPopupWindow();
        }else {
            Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.img_head_top1:
                    bundle.putInt("userID", rankListEntityList.get(0).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.img_head_top2:
                    bundle.putInt("userID", rankListEntityList.get(1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.img_head_top3:
                    bundle.putInt("userID", rankListEntityList.get(2).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * doInBackground only starts the three requests, which run on their own threads and deliver on
     * the main thread. The 2000 ms sleep keeps the refresh indicator showing until onPostExecute
     * ends it, whether or not the responses have arrived.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                getNoticeData();
                getRecommendData();
                getCharmTop();
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            mPullRefreshGridView.onRefreshComplete();
        }
    }

    //快速匹配开始
    //验证钱包余额
    private void checkMoney(final int type) {
        //开启并展示全屏匹配开关
        quickMatchingPopupWindow.showMatching(true);
        // Each candidate is tried 2000 ms after the call, while the full-screen matching view
        // stays on.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Advancing first means each run, including the retries below, moves on to
                        // the next user in mListItems.
                        index++;
                        // Stores the chosen type so onActivityResult can call checkMoney again
                        // with it.
                        RecommendFragment.this.type=type;
                        if (mListItems.size() > index) {
                            final RecommendListEntity.NearbyListBean nearbyListBean = mListItems.get(index);
                            Page page = new Page();
                            page.setToUserId(nearbyListBean.getId());
                            page.setType(type);
                            String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
                            // Asks the server whether a call of this type to the candidate may
                            // start; the token is read again from shared preferences here.
                            ApiEngine.getInstance().getApiService().isBlance(page, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseHttpObserver<BaseEntity>(getContext()) {
                                        @Override
                                        public void onError(ExceptionHandle.ResponeThrowable error) {
                                            showToast("未知错误");
                                        }

                                        @Override
                                        public void onNext(BaseEntity baseEntity) {
                                            super.onNext(baseEntity);
                                            if (baseEntity != null) {
                                                // Code 0 allows the call. Code 500 carries a type
                                                // that chooses between a balance dialog, trying the
                                                // next candidate, or showing the status text.
                                                if (baseEntity.getCode() == 0) {
                                                    //开始拨打匹配
                                                    startCall(String.valueOf(nearbyListBean.getId()), type);
                                                } else if (baseEntity.getCode() == 500) {
                                                    // Type 0 shows the insufficient-balance dialog and
                                                    // resets the popup, which ends the walk while index
                                                    // stays where it stopped.
                                                    if (baseEntity.getType() == 0) {
                                                        // 弹出余额不足的Dialog
                                                        new InsufficientBalanceDialog(getContext()).show();
                                                        quickMatchingPopupWindow.init();
                                                    } else if (baseEntity.getType() == 8){
                                                        // Types 8 and 9 both move on to the next candidate,
                                                        // after another 2000 ms delay.
                                                        checkMoney(type);
                                                    }else if (baseEntity.getType() == 9){  //对方忙
                                                        checkMoney(type);
                                                    } else {
                                                        // Any other type shows the server's status text only
                                                        // when it is not empty.
                                                        if (!TextUtils.isEmpty(baseEntity.getStatus())){
                                                         showToast(baseEntity.getStatus());
                                                    }
                                                    }
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // Once every listed user has been tried, the popup is reset and index
                            // goes back to -1 so the next match starts from the first user.
                            showToast("暂无匹配到人员,请稍后重试");
                            quickMatchingPopupWindow.init();
                            index=-1;
                        }

                    }
                }, 2000);
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }


    //弹出快速匹配弹窗
    private void showQuickMatchingPopupWindow() {
        // The popup and its listeners are created once and reused on later clicks.
        if (quickMatchingPopupWindow == null) {
            quickMatchingPopupWindow = new QuickMatchingPopupWindow(getContext());
            quickMatchingPopupWindow.setOnClickListener(new QuickMatchingPopupWindow.OnClickListener() {
                @Override
                public void voice() {
                    // Voice matching passes type 1, which startCall maps to an audio call.
                    checkMoney(1);

                }

                @Override
                public void video() {
                    // Video matching passes type 2; any value other than 1 is treated as video by
                    // startCall.
                    checkMoney(2);
                }
            });

            //获取自己的资料,设置自己的头像
            ApiEngine.getInstance().getApiService().getMyDetails(token).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<MyDetailsEntity>(getContext()) {
                @Override
                public void onError(ExceptionHandle.ResponeThrowable error) {

                }

                @Override
                public void onNext(MyDetailsEntity myDetailsEntity) {
                    // The user's own avatar is set on the popup only when the response message is
                    // "success".
                    if (myDetailsEntity.getMsg().equals("success")) {
                        UserBean user = myDetailsEntity.getUser();
                        user.getId();
                        String avatar = user.getAvatar();
                        quickMatchingPopupWindow.setFromUserImage(avatar);
                    }
                }
            });

        }
        // The popup is shown at the bottom, anchored to the grid's window.
        quickMatchingPopupWindow.showAtLocation(mGridView, Gravity.BOTTOM, 0, 0);
    }

    private void startCall(String targetId, int type) {
        // Type 1 starts an audio call and any other type starts a video call, both passed with the
        // fragment so that results come back to onActivityResult.
        RongCallKit.startSingleCallMatching(this,targetId,type==1?RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO:RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 654 are handled; both extras default to false when
        // absent.
        if (resultCode == Activity.RESULT_OK && requestCode == 654){
            boolean next = data.getBooleanExtra("isNext", false);
            boolean stop = data.getBooleanExtra("isStop", false);
            if (next){
                // "isNext" resumes the walk with the next candidate, using the type stored by
                // checkMoney.
                checkMoney(type);
            }
            if (stop){
                // "isStop" resets the popup without changing index.
                quickMatchingPopupWindow.init();
            }
        }
    }
}
