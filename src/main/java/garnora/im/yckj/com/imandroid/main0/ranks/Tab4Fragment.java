/*
 * Shows the ranking fetched with type 3 in a pull-to-refresh list: the first three entries fill a
 * header row with avatar, nickname and wealth, and the rest go to the adapter. onCreateView starts
 * the request, attaches the header and reads the stored gender. Each response replaces
 * rankListEntityList and calls setRankData, which fills the header and removes the top entries
 * from `current`. Taps on rows or avatars open PersonDetailsActivity with the chosen entry's id.
 * Pulling down clears both lists and fetches again, and both pull directions end the indicator
 * through a one-second GetDataTask.
 */
package garnora.im.yckj.com.imandroid.main0.ranks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.RankListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.entity.testbannerdata.ImagesBean;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.RankListEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//排行榜  当月
public class Tab4Fragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener {

    private static final String TAG = "Tab1Fragment";
    private PullToRefreshListView currentMonthRankList;
    /**
     * Holds the full list from the last response, top three included. onNext replaces the
     * reference rather than refilling the list, so the adapter is fed `current` instead.
     */
    private List<RankListEntity.ListBean> rankListEntityList = new ArrayList<>();
    private RankListAdapter adapter;
    private int type = 3; // 当月排行榜
    private TextView tv_show_top1,tv_show_top1_value;  //第一
    private TextView tv_show_second,tv_show_second_value;// 第二
    private TextView tv_show_top3,tv_show_top3_value;// 第三
    private ShapeImageView img_head_top1,img_head_top2,img_head_top3;
    private List<RankListEntity.ListBean> current = new ArrayList<>();//除前三名以外的数据
    /**
     * Set by getRankListData on every fetch and unsubscribed in onDestroyView, which needs a fetch
     * to have been started first.
     */
    private Subscription rankSubscription;
    private ListView refreshableView;
    /**
     * Read once in onCreateView; "0" turns off row taps, and onClick opens profiles only when this
     * is "1".
     */
    private String gender;
    private ImageView img_no_data;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, container, false);
        currentMonthRankList = view.findViewById(R.id.lv_rankList);
        img_no_data = view.findViewById(R.id.img_no_data);
        // The inner ListView is what takes the header, the adapter and the row listener.
        refreshableView = currentMonthRankList.getRefreshableView();
        // onNext is delivered through the main thread, so it runs only after onCreateView returns,
        // when the adapter, header views and gender are all set.
        getRankListData();
        List<ImagesBean> list = new ArrayList<>();

        for (int i = 0;i<10;i++){
            ImagesBean bean = new ImagesBean();list.add(bean);
        }
        View header = inflater.inflate(R.layout.head_charm_recommend, null);
        RelativeLayout item_head = header.findViewById(R.id.item_head);
        // Only the three top slots of this header layout are shown; its item_head section stays
        // hidden.
        item_head.setVisibility(View.GONE);

        img_head_top1 = header.findViewById(R.id.img_head_top1);
        tv_show_top1 = header.findViewById(R.id.tv_show_top1);
        tv_show_top1_value = header.findViewById(R.id.tv_show_top1_value);
        img_head_top2 = header.findViewById(R.id.img_head_top2);
        tv_show_second = header.findViewById(R.id.tv_show_second);
        tv_show_second_value = header.findViewById(R.id.tv_show_second_value);
        img_head_top3 = header.findViewById(R.id.img_head_top3);
        tv_show_top3 = header.findViewById(R.id.tv_show_top3);
        tv_show_top3_value = header.findViewById(R.id.tv_show_top3_value);

        // The header becomes a row of the list, which is why onItemClick subtracts 2 from the
        // tapped position.
        refreshableView.addHeaderView(header);
        // Built over the still-empty initial list and put on the ListView only in setRankData.
        adapter = new RankListAdapter(getContext(),rankListEntityList,true);
        initLoadMore();
        gender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_gender");
        initClickAble();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the fragment is not resumed, so this branch cannot reach
        // initClickAble with null views. Clickability is reapplied from the gender read in
        // onCreateView, not from a fresh read.
        if (isVisibleToUser && isResumed()) {
            onResume();
            initClickAble();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A ranking still on its way would otherwise land on this page's discarded views.
        rankSubscription.unsubscribe();
    }

    //判断是否可以点击
    private void initClickAble() {
        // The row listener is attached only in the else branch, so when gender is "0" list rows
        // ignore taps.
        if (gender.equals("0")){
            img_head_top1.setClickable(false);
            img_head_top2.setClickable(false);
            img_head_top3.setClickable(false);
        }else{
            refreshableView.setOnItemClickListener(this);
            img_head_top1.setClickable(true);
            img_head_top2.setClickable(true);
            img_head_top3.setClickable(true);
        }
    }

    private void getRankListData() {
        // The token is read from stored preferences on every fetch and sent with the request.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        RankListEntity rankListEntity = new RankListEntity();
        rankListEntity.setType(type+"");
        // The request runs on a new thread and its result is observed on the main thread, so
        // onNext may touch views directly.
        rankSubscription = ApiEngine.getInstance().getApiService().getRankingList(rankListEntity,token).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<RankListEntity>(getContext()){

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Failures are only logged and leave the views as they were.
                        Log.e("TAG", "onError: ---" );
                    }

                    @Override
                    public void onNext(RankListEntity model) {
                        if (model!=null){
                            if (rankListEntityList != null) {
                                // The old list object is emptied before the reference moves to the
                                // list in the response.
                                rankListEntityList.clear();
                            }
                            current.clear();
                            rankListEntityList = model.getList();
                            if (rankListEntityList !=null) { //隐藏暂无数据的布局
                                img_no_data.setVisibility(View.GONE);
                                currentMonthRankList.setVisibility(View.VISIBLE);
                                setRankData();
                            }else {
                                img_no_data.setVisibility(View.VISIBLE);
                                currentMonthRankList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void setRankData() {
        // The adapter is set again on every response.
        refreshableView.setAdapter(adapter);
        // `current` starts as a copy of the whole list; each filled top slot removes index 0. With
        // 5 entries the header takes 3 and `current` keeps entries 4 and 5.
        current.addAll(rankListEntityList);
        String moneyType;

        if (rankListEntityList.size()>=1){
            RankListEntity.ListBean listBean1 = rankListEntityList.get(0);
            String url = listBean1.getAvatar();
            Glide.with(getContext()).load(url).error(getContext().getResources().getDrawable(R.drawable.default_image)).into(img_head_top1);
            // The label is chosen from the first entry's gender only and reused for the second and
            // third: 0 gives the cailizhi string, anything else the meilizhi string.
            if (listBean1.getGender()==0){
                moneyType = getString(R.string.cailizhi);
            }else {
                moneyType = getString(R.string.meilizhi);
            }
            tv_show_top1.setText(listBean1.getNickname());
            tv_show_top1_value.setText(moneyType+" "+listBean1.getWealth());

            current.remove(0);
            adapter.setData(current);
            adapter.notifyDataSetChanged();
            // The avatar listener is attached only once its entry exists; onClick still checks the
            // list size, as a reload can empty or shorten the list while the listener stays.
            img_head_top1.setOnClickListener(this);

            // The second and third slots are filled only while enough entries exist. With 2
            // entries the third slot keeps whatever it showed before.
            if (rankListEntityList.size()>=2){
                RankListEntity.ListBean listBean2 = rankListEntityList.get(1);
                String url2 = listBean2.getAvatar();
                Glide.with(getContext()).load(url2).error(getContext().getResources().getDrawable(R.drawable.default_image)).into(img_head_top2);
                tv_show_second.setText(listBean2.getNickname());
                tv_show_second_value.setText(moneyType+" "+listBean2.getWealth());
                img_head_top2.setOnClickListener(this);

                current.remove(0);
                adapter.setData(current);
                adapter.notifyDataSetChanged();

                if (rankListEntityList.size()>=3){
                    RankListEntity.ListBean listBean3 = rankListEntityList.get(2);
                    String url3 = listBean3.getAvatar();
                    Glide.with(getContext()).load(url3).error(getContext().getResources().getDrawable(R.drawable.default_image)).into(img_head_top3);
                    tv_show_top3.setText(listBean3.getNickname());
                    tv_show_top3_value.setText(moneyType+" "+listBean3.getWealth());
                    img_head_top3.setOnClickListener(this);
                    current.remove(0);
                    adapter.setData(current);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position<2){//头布局，可点击的头像
            return;
        }
        // Position 2 maps to index 0 of `current`, which is the fourth-ranked entry when the
        // header holds three.
        RankListEntity.ListBean listBean = current.get(position - 2);
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userID",listBean.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {//可点击的头像
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Each avatar opens its entry only if the stored gender is "1" and the list still has that
        // index, so a shortened list never causes an out-of-range read.
        switch (v.getId()) {
            case R.id.img_head_top1:
                if (gender.equals("1") && rankListEntityList.size() > 0) {
                    bundle.putInt("userID", rankListEntityList.get(0).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top2:
                if (gender.equals("1") && rankListEntityList.size() > 1) {
                    bundle.putInt("userID",rankListEntityList.get(1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top3:
                if (gender.equals("1") && rankListEntityList.size() > 2) {
                    bundle.putInt("userID",rankListEntityList.get(2).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:break;
        }

    }

    private void initLoadMore() {
        currentMonthRankList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is the current time with date and time shown in abbreviated form.
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Both lists are cleared before the new fetch, and onNext fills them again.
                if (rankListEntityList != null) {
                    rankListEntityList.clear();
                }
                current.clear();
                getRankListData();
                // This task runs independently of the request and ends the indicator after about a
                // second, whether or not the response has arrived.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pulling up does not fetch; it only refreshes the label and ends the indicator.
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Sleeps about one second off the main thread, then calls onRefreshComplete on the main
     * thread. An interrupt is ignored and still leads to onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {}
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            currentMonthRankList.onRefreshComplete();
        }
    }
}
