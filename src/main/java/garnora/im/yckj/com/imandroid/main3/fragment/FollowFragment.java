/*
 * Shows the stored account's follow list as a pull-to-refresh list, requesting pages from the API
 * service with the stored token and id. onCreateView starts a first-page request, then builds the
 * adapter over the still-empty follows list, so the no-data image shows until a non-empty reply
 * arrives on the main thread. Pulling down reloads page 0 and replaces the list; pulling up
 * advances currentPage and appends the next page. follows is shared by the replies, the adapter
 * and item clicks, and first-page subscriptions are cleared in onDestroyView before the views are
 * unbound.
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
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FollowFragment extends BaseFragment  implements AdapterView.OnItemClickListener {
    /**
     * Looked up by hand rather than bound; its inner ListView is the one that receives item
     * clicks.
     */
    private PullToRefreshListView refreshList;
    private ListView refreshableView;
    private FollowListAdapter adapter;
    /**
     * Backs the adapter and onItemClick; a first-page reply swaps in the reply's own list, while
     * later pages are appended to whichever list is current.
     */
    private List<ConcernListEntity.FollowListBean> follows=new ArrayList<>();
    private String token;
    private String userId;
    /**
     * Page index sent to the API: reset to 0 by getFollowData and raised by one on each pull-up,
     * so after two pull-ups the next request asks for page 2.
     */
    private int currentPage=0;
    Unbinder unbinder;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    /** The first-page requests in flight; cleared with the view so that no reply reaches it once unbound. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, container,false);
        unbinder = ButterKnife.bind(this,view);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.lv_rankList);
        refreshableView = refreshList.getRefreshableView();
        // The request only starts here; its reply is handled on the main thread after onCreateView
        // returns, by which point setAdapter has created the adapter the reply writes into.
        getFollowData();
        setAdapter();

        refreshableView.setOnItemClickListener(this);
        initMore();
        return view;
    }
    private void initMore() {
        // Lets the list keep scrolling while the refresh indicator is showing.
        refreshList.setScrollingWhileRefreshingEnabled(true);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page 0, replacing follows once the reply arrives; the task gets the list
                // reference that is current at this moment.
                getFollowData();
                new GetFollowDataTask(refreshList,adapter,follows).execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so getFollowDataMore asks for the next page; from
                // page 0 it requests page 1.
                currentPage++;
                getFollowDataMore();
                new GetFollowDataTask(refreshList,adapter,follows).execute();
            }
        });
    }

    private void getFollowDataMore() {
        Page page=new Page();
        page.setPage(currentPage);
        // Relies on token and userId stored by an earlier getFollowData call; Integer.valueOf
        // throws NumberFormatException if the stored id is null or not a decimal integer.
        page.setUserId(Integer.valueOf(userId));
        ApiEngine.getInstance().getApiService().getFollowList(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ConcernListEntity>(getContext()) {
                    @Override
                    public void onNext(ConcernListEntity reply) {
                        if(reply!=null){
                            List<ConcernListEntity.FollowListBean> followList = reply.getFollowList();
                            if(followList!=null){
                                // Appends without checking for rows already present, so a page
                                // fetched twice shows its rows twice.
                                follows.addAll(followList);
                                adapter.setData(follows);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                });
    }

    private void getFollowData() {
        // Token and id are read from storage on every call, so a change to the stored account
        // applies to the next load.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        userId = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_id");
        //接口
        Page page=new Page();
        // Every load here is of the first page, so paging starts again from 0.
        currentPage=0;
        page.setPage(currentPage);
        page.setUserId(Integer.valueOf(userId));
        subscriptions.add(ApiEngine.getInstance().getApiService().getFollowList(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new BaseHttpObserver<ConcernListEntity>(getContext()) {
                    @Override
                    public void onNext(ConcernListEntity reply) {
                        if(reply!=null){
                            List<ConcernListEntity.FollowListBean> followList = reply.getFollowList();
                            if(followList!=null){
                                // Replaces the whole list with the first page; an empty response
                                // empties the list but leaves the no-data state unchanged.
                                follows=followList;
                                adapter.setData(follows);
                                adapter.notifyDataSetChanged();
                                if(follows.size()>0){
                                    imgNoData.setVisibility(View.GONE);
                                    refreshList.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                    }
                }));
    }
    private void setAdapter() {
        adapter = new FollowListAdapter(getContext(),follows,"follow");
        refreshList.setAdapter(adapter);
        // Runs before any reply, while follows is still empty, so the no-data image starts visible
        // and the list hidden.
        if(follows.size()>0){
            refreshList.setVisibility(View.VISIBLE);
            imgNoData.setVisibility(View.GONE);
        }else{
            refreshList.setVisibility(View.GONE);
            imgNoData.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest map one back, so position 3 opens follows.get(2).
        if(position<1)
            return;
        ConcernListEntity.FollowListBean follow = follows.get(position - 1);
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userID",follow.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only when the fragment becomes visible while resumed does it reload page 0 and show the
        // refresh indicator; becoming hidden calls onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
            getFollowData();
            refreshList.setRefreshing(true);
        } else if (!isVisibleToUser){
            onPause();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbinding keeps a late reply from touching imgNoData after the
        // binding has nulled it.
        subscriptions.clear();
        unbinder.unbind();
    }
}
