/*
 * Shows the accounts the user follows as a grid under a notice banner, with pull-to-refresh and
 * load-more. onCreateView binds the views, reads the token and fires two Rx requests, one for
 * notices and one for the follow list. Each request runs on a new thread, is observed on the main
 * thread and is kept in one CompositeSubscription. Refresh resets currentPage to 0 and replaces
 * mListItems with that page. Load-more increments currentPage and appends the next page, and the
 * adapter is told of every change. Tapping a cell opens PersonDetailsActivity with that account's
 * id.
 */
package garnora.im.yckj.com.imandroid.main0.concern;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.ConcernGridviewAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.component.YcPullRefreshGridView;
import garnora.im.yckj.com.imandroid.main0.TestBannerData;
import garnora.im.yckj.com.imandroid.main0.entity.NoticeEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConcernFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private  boolean flag;


    @BindView(R.id.sml_main)
    SmartRefreshLayout smlMain;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null smlMain and
     * imgNoFollow.
     */
    Unbinder unbinder;
    @BindView(R.id.img_no_follow)
    ImageView imgNoFollow;
    private String token;
    private XBanner mBanner;
    private YcPullRefreshGridView ycgridView;
    private GridView gv_nearRefreshableView;
    /**
     * Backing list shared with mAdapter and read by onItemClick. getFollowData replaces the
     * reference, while getFollowDataMore appends to it.
     */
    private List<ConcernListEntity.FollowListBean> mListItems = new ArrayList<>();
    private ConcernGridviewAdapter mAdapter;
    /**
     * Page index sent in each Page request. It starts at 0, is reset to 0 on refresh and on
     * becoming visible, and is incremented before each load-more.
     */
    private int currentPage = 0;
    /**
     * Read from shared storage only in getFollowData. getFollowDataMore parses it with
     * Integer.valueOf, so load-more relies on getFollowData having run first.
     */
    private String userId;
    /** Requests in flight, unsubscribed when the view is unbound. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main0_concern_root_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read before any request, because both the notice and follow requests send it.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        //轮播图
        mBanner = view.findViewById(R.id.banner);
        //添加切换动画
        mBanner.setPageTransformer(Transformer.Default);
        // Installs the image renderer before getNoticeData can deliver banner data.
        TestBannerData.initBanner(mBanner);
        getNoticeData();


        ycgridView = (YcPullRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        gv_nearRefreshableView = (GridView) view.findViewById(R.id.gv_near);
        // The request starts before initAdapter creates mAdapter. This works because observeOn
        // delivers the response on the main thread only after onCreateView has returned.
        getFollowData();
        initAdapter();
        gv_nearRefreshableView.setOnItemClickListener(this);
        initListener();
        return view;
    }

    private void getNoticeData() {
        subscriptions.add(ApiEngine.getInstance().getApiService()
                .getNotice(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<NoticeEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Log.e("TAG", "onError: ----getNotice--555------" );
                    }

                    @Override
                    public void onNext(NoticeEntity entity) {
                        super.onNext(entity);
                        // An empty notice list leaves the banner unchanged. Any exception from
                        // reading the list, including a null list, is logged and swallowed.
                        if (entity!=null) {
                            try {
                                List<NoticeEntity.ListBean> list = entity.getList();
                                if (list.size()>0) {
                                    setBannerShow(list);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                Log.e("TAG", "Exception: ----getNotice--------" );
                            }
                        }
                    }
                }));
    }


    private void setBannerShow(List<NoticeEntity.ListBean> list) {
        TestBannerData.initDataNotice(mBanner, getContext(),list);
    }

    private void initAdapter() {
        mAdapter = new ConcernGridviewAdapter(getContext(), mListItems);
        gv_nearRefreshableView.setAdapter(mAdapter);
    }

    private void initListener() {
        smlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0 and reloads the notices as well.
                currentPage = 0;
                getFollowData();
                getNoticeData();
                smlMain.finishLoadMore(true);
            }
        });
        smlMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 0 has loaded, the first load-more asks for page 1.
                currentPage++;
                getFollowDataMore();
                // The load-more indicator is closed straight away, before the request returns. The
                // request's callbacks call finishRefresh.
                smlMain.finishLoadMore(true);
            }
        });
    }
    private void getFollowDataMore() {
        Page page = new Page();
        page.setPage(currentPage);
        page.setUserId(Integer.valueOf(userId));
        subscriptions.add(ApiEngine.getInstance().getApiService()
                .getFollowList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ConcernListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        smlMain.finishRefresh();
                    }

                    @Override
                    public void onNext(ConcernListEntity concernListEntity) {
                        smlMain.finishRefresh();
                        if (concernListEntity!=null) {
                            List<ConcernListEntity.FollowListBean> followList = concernListEntity.getFollowList();
                            // Appends the new page to the list already shown, so entries the
                            // server repeats are kept twice. An empty page changes nothing.
                            if (followList.size() > 0) {
                                mListItems.addAll(followList);
                                mAdapter.setData(mListItems);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }));
    }

    private void getFollowData() {
        // Re-read on every call, so getFollowDataMore uses the id from the latest full load.
        userId = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_id");
        Page page = new Page();
        page.setPage(currentPage);
        page.setUserId(Integer.valueOf(userId));
        subscriptions.add(ApiEngine.getInstance().getApiService()
                .getFollowList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ConcernListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        Log.e("TAG", "onError: ---" );
                        smlMain.finishRefresh();
                    }

                    @Override
                    public void onNext(ConcernListEntity concernListEntity) {
                        smlMain.finishRefresh();
                        if (concernListEntity!=null) {
                            List<ConcernListEntity.FollowListBean> followList = concernListEntity.getFollowList();
                            // Swaps in the server's list. From here on the adapter and onItemClick
                            // use this new list, not the one created at construction.
                            mListItems = followList;
                            // Toggles between the empty-state image and the grid. The adapter is
                            // updated in both branches, so an empty result clears old cells.
                            if (mListItems.size() > 0) {
                                imgNoFollow.setVisibility(View.GONE);
                                gv_nearRefreshableView.setVisibility(View.VISIBLE);
                                mAdapter.setData(mListItems);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.setData(mListItems);
                                mAdapter.notifyDataSetChanged();
                                imgNoFollow.setVisibility(View.VISIBLE);
                                gv_nearRefreshableView.setVisibility(View.GONE);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * When the fragment becomes visible while resumed, it resets to page 0 and reloads notices and
     * follows. When it becomes hidden, it calls onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isResumed()){
            onResume();
            currentPage = 0;
            getNoticeData();
            getFollowData();
        }else if(!isVisibleToUser){
            onPause();
        }
    }




    /**
     * Bound views are cleared here, so the requests still in flight are unsubscribed first: a late
     * network callback touching smlMain or imgNoFollow would hit null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mListItems, the same list the adapter was last given.
        ConcernListEntity.FollowListBean followListBean = mListItems.get(position);
        int viewUserId = followListBean.getId();
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userID", viewUserId);
        intent.putExtras(bundle);
        startActivity(intent);
        onPause();
    }


}
