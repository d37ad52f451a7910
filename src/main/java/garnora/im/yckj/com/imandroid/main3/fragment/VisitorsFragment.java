/*
 * Shows visitors of the stored account as a pull-to-refresh list, gated by gender and VIP flags
 * read from shared preferences. For gender "0" with VIP flag "0" the fragment shows a teaser
 * linking to the VIP screen and getVisitorData sends no request; every other case loads visitors
 * page by page. Pull-down resets to page 0 and clears the list, pull-up advances the page, and
 * both run GetDataTask, which issues the request off the main thread and ends the refresh
 * indicator about a second later. Replies land on the main thread, where page 0 replaces visitors
 * and later pages append to it.
 */
package garnora.im.yckj.com.imandroid.main3.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.VisitorListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.VisitListEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VisitorsFragment extends BaseFragment implements AdapterView.OnItemClickListener  {
    private PullToRefreshListView refreshList;
    private ListView refreshableView;
    private VisitorListAdapter adapter;
    private List<VisitListEntity.ListBean> visitors=new ArrayList<>();
    private String token;
    private String userId;
    /**
     * Read once in onCreateView; getVisitorData depends on it, so it must not run before that
     * read.
     */
    private String tempgender;
    private int type=0;
    /**
     * Reset to 0 by pull-down and by becoming visible, raised by pull-up; the reply handler reads
     * it when the reply arrives, not when the request went out.
     */
    private int currentPage=0;
    /**
     * Stays "0" unless gender is "0", since only that branch reads the stored flag; for other
     * genders getVisitorData ignores it.
     */
    private String isVip="0";
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.tv_visitor_count)
    TextView tvVisitorCount;
    @BindView(R.id.lv_rankList)
    PullToRefreshListView lvRankList;
    Unbinder unbinder;
    @BindView(R.id.tv_toBeVip)
    TextView tvToBeVip;
    @BindView(R.id.isVip_false)
    RelativeLayout isVipFalse;
    @BindView(R.id.isVip_true)
    RelativeLayout isVipTrue;
    /** The visitor requests in flight; cleared with the view so that no reply reaches it once unbound. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_fragment, container,false);
        unbinder = ButterKnife.bind(this,view);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.lv_rankList);
        refreshableView = refreshList.getRefreshableView();
        tempgender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_gender");
        // Only gender "0" consults the VIP flag: "1" shows the isVipTrue layout, any other value
        // shows the teaser.
        if(tempgender.equals("0")){
            isVip = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_isVip");
            if(isVip.equals("1")){
                isVipFalse.setVisibility(View.GONE);
                isVipTrue.setVisibility(View.VISIBLE);
            }else{
                initView();
                isVipFalse.setVisibility(View.VISIBLE);
                isVipTrue.setVisibility(View.GONE);
            }
        }
        // Called after the flags are read, since it returns early for gender "0" without VIP.
        getVisitorData();
        setAdapter();

        refreshableView.setOnItemClickListener(this);
        initMore();
        return view;
    }

    private void initView() {
        // Colours the characters at indices 3 and 4, the digits "14"; the figure is fixed text,
        // not loaded from the service.
        SpannableStringBuilder builder = new SpannableStringBuilder("近期有14位访客来看过你");
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF374E")), 3,5, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVisitorCount.setText(builder);
        //跳转会员页面
        tvToBeVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ToBeVipActivity.class));
            }
        });
    }

    private void initMore() {
        //刷新标签加翻页内容
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the date and time of this pull in abbreviated form.
                String  label = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reset before the task so the reply takes the replace branch in getVisitorData.
                currentPage=0;
                // Clearing first empties the adapter's list until the reply arrives.
                visitors.clear();
                adapter.notifyDataSetChanged();
                new GetDataTask().execute();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String  label = DateUtils.formatDateTime(getContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // From page 0 this requests page 1, and its reply is appended.
                currentPage++;
                new GetDataTask().execute();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbinding keeps a late reply from reaching views the binding has
        // nulled.
        subscriptions.clear();
        unbinder.unbind();
    }
    private void getVisitorData() {

        // Gender "0" with VIP flag "0" sends no request, so the list stays empty and no-data stays
        // shown.
        if(tempgender.equals("0")){
            if(isVip.equals("0")){
                return;
            }
        }
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        userId = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_id");
        //接口
        Page page=new Page();
        page.setPage(currentPage);
        // Integer.valueOf throws NumberFormatException if the stored id is null or not a decimal
        // integer.
        page.setUserId(Integer.valueOf(userId));
        subscriptions.add(ApiEngine.getInstance().getApiService().getVisitList(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<VisitListEntity>(getContext()) {
                    @Override
                    public void onNext(VisitListEntity reply) {
                        if(reply!=null){
                            List<VisitListEntity.ListBean> list = reply.getList();
                            // Page 0 swaps in the reply's list; any other page appends, so the
                            // branch follows currentPage at reply time.
                            if(currentPage==0){
                                if(list!=null){
                                    visitors=list;
                                    // An empty first page leaves the adapter and the visibility as
                                    // they were.
                                    if(visitors.size()>0){
                                        adapter.setData(visitors);
                                        adapter.notifyDataSetChanged();
                                        imgNoData.setVisibility(View.GONE);
                                        refreshList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else{
                                if(list!=null){
                                    // Appends to whichever list the field currently holds, which
                                    // is the page-0 reply list after a first load.
                                    visitors.addAll(list);
                                    adapter.setData(visitors);
                                    adapter.notifyDataSetChanged();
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
        adapter = new VisitorListAdapter(getContext(),visitors);
        refreshList.setAdapter(adapter);
        // Runs before any reply, while visitors is empty, so the no-data image starts visible.
        if(visitors.size()>0){
            refreshList.setVisibility(View.VISIBLE);
            imgNoData.setVisibility(View.GONE);
        }else{
            refreshList.setVisibility(View.GONE);
            imgNoData.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and the rest map one back, so position 2 opens visitors.get(1).
        if(position<1)
            return;
        VisitListEntity.ListBean visit = visitors.get(position - 1);
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The details screen receives getFromuser as its userID extra.
        bundle.putInt("userID",visit.getFromuser());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
            // Becoming visible while resumed always reloads from page 0 and shows the refresh
            // indicator.
            currentPage=0;
            getVisitorData();
            refreshList.setRefreshing(true);
        } else if (!isVisibleToUser){
            onPause();
        }
    }
    /**
     * Couples one request to the refresh indicator: the request is fired from the worker thread
     * and the indicator is closed on the main thread after a fixed wait.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs on the task's worker thread; the schedulers move the request to a new
                // thread and its reply to the main thread.
                getVisitorData();
                // Keeps the indicator for about a second regardless of when the reply comes; an
                // interrupt cuts the wait short and is ignored.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the wait and hides the indicator, whether or not the
            // reply has arrived.
            refreshList.onRefreshComplete();
        }
    }
}
