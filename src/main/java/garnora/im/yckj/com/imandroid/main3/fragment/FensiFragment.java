/*
 * Shows the current user's fans in a pull-to-refresh list and opens a person's detail screen when
 * a row is tapped. getFenSiData reads the token and user id from shared preferences, asks for the
 * page at currentPage, and on reply either replaces the list (page 0) or appends to it. fans is
 * the list shared with the adapter, which is handed the current list again after each reply. Pull
 * down resets currentPage to 0, pull up advances it, and both also start a GetFollowDataTask on
 * the same adapter and list. Becoming visible while resumed reloads page 0.
 */
package garnora.im.yckj.com.imandroid.main3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.FollowListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.main3.fragment.Asycn.GetFollowDataTask;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.RankListEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FensiFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private PullToRefreshListView refreshList;
    private List<RankListEntity.ListBean> current;
    /**
     * Starts empty so setAdapter has a list before any reply; a page 0 reply reassigns it to the
     * server's list object.
     */
    private List<ConcernListEntity.FollowListBean> fans = new ArrayList<>();

    private ListView refreshableView;
    private FollowListAdapter adapter;
    private int type = 0;
    /**
     * Zero-based page index sent to the server; page 0 replaces the rows and any other page
     * appends to them.
     */
    private int currentPage = 0;
    /**
     * Both fields are refreshed from shared preferences on every getFenSiData call.
     */
    private String token;
    private String userId;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    Unbinder unbinder;
    /** The fans requests in flight; cleared with the view so that no reply reaches it once unbound. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.lv_rankList);

        // Item clicks are registered on this inner ListView, which is why click positions include
        // the refresh header.
        refreshableView = refreshList.getRefreshableView();
        // The request is asynchronous, so setAdapter below runs first and the no-data image shows
        // until a non-empty page 0 arrives.
        getFenSiData();
        setAdapter();
        refreshableView.setOnItemClickListener(this);
        initMore();
        return view;
    }

    private void initMore() {
        //下拉刷新、上拉加载更多
        refreshList.setScrollingWhileRefreshingEnabled(true);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down reloads page 0, which replaces the list.
                currentPage = 0;
                getFenSiData();
                new GetFollowDataTask(refreshList, adapter,fans).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent, so after page 2 a pull up asks
                // for page 3.
                currentPage++;
                getFenSiData();
                new GetFollowDataTask(refreshList, adapter,fans).execute();
            }
        });
    }

    /**
     * 获取粉丝数据 更多的
     */
    private void getFenSiMoreData() {
        Page page = new Page();
        page.setPage(currentPage);
        page.setUserId(Integer.valueOf(userId));
        ApiEngine.getInstance().getApiService()
                .getFensiList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ConcernListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }

                    @Override
                    public void onNext(ConcernListEntity concernListEntity) {
                        if (concernListEntity != null) {
                            List<ConcernListEntity.FollowListBean> followList = concernListEntity.getFollowList();
                            if (followList != null) {
                                fans.addAll(followList);
                                adapter.setData(fans);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 获取粉丝数据
     */
    private void getFenSiData() {
        // Reading the token and id on every call means a changed account is picked up on the next
        // load.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        userId = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_id");
        Page page = new Page();
        page.setPage(currentPage);
        // Integer.valueOf throws NumberFormatException when the stored id is missing or not a
        // number.
        page.setUserId(Integer.valueOf(userId));
        // Each call adds one more subscription to the set; all of them are dropped together in
        // onDestroyView.
        subscriptions.add(ApiEngine.getInstance().getApiService()
                .getFensiList(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ConcernListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable throwable) {
                    }

                    @Override
                    public void onNext(ConcernListEntity concernListEntity) {
                        // A null reply or a null follow list leaves the rows and currentPage as
                        // they were.
                        if (concernListEntity != null) {
                            List<ConcernListEntity.FollowListBean> followList = concernListEntity.getFollowList();
                            if (followList != null) {
                                // An empty page 0 empties the adapter but leaves the visibility
                                // unchanged.
                                if (currentPage == 0) {
                                    // From here fans refers to the server's list, so later pages
                                    // are appended to that list object.
                                    fans = followList;
                                    adapter.setData(fans);
                                    adapter.notifyDataSetChanged();
                                    if (fans.size() > 0) {
                                        imgNoData.setVisibility(View.GONE);
                                        refreshList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Appends, so a page 1 of 20 entries after a page 0 of 20
                                    // gives 40 rows.
                                    fans.addAll(followList);
                                    adapter.setData(fans);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }));
    }

    private void setAdapter() {
        // The adapter receives the same list object as fans, with the tag "fensi" passed as it is.
        adapter = new FollowListAdapter(getContext(), fans,"fensi");
        refreshList.setAdapter(adapter);
        // On first creation fans is empty, so the list is hidden; when the view is recreated with
        // fans already loaded, the list shows at once.
        if (fans.size() > 0) {
            refreshList.setVisibility(View.VISIBLE);
            imgNoData.setVisibility(View.GONE);
        } else {
            refreshList.setVisibility(View.GONE);
            imgNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有刷新头部，position 需减一
        ConcernListEntity.FollowListBean listBean = fans.get(position - 1);
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The tapped fan's id is passed to the detail screen under the key "userID".
        bundle.putInt("userID", listBean.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The reload runs only when the fragment is already resumed; onResume is called directly
        // so tab visibility drives the resume logic.
        if(isVisibleToUser && isResumed()) {
            onResume();
            currentPage = 0;
            getFenSiData();
            refreshList.setRefreshing(true);
        }else if(!isVisibleToUser) {
            // Leaving the tab calls onPause directly, whether or not the fragment is currently
            // resumed.
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife binding; imgNoData is null after this, so the requests in flight
        // are dropped first.
        subscriptions.clear();
        unbinder.unbind();
    }
}
