/*
 * Shows one ranking fetched from the server, with the first three entries in a header and the rest
 * in a pull-to-refresh list. onCreateView builds the views and starts getRankListData. The
 * response replaces rankListEntityList and goes to setRankData, which fills the header and hands
 * the remaining entries, held in current, to the RankListAdapter. The rendering, refresh and click
 * handlers share rankListEntityList and current, so a tap resolves to whatever the last response
 * held. Whether a tap opens a person's details depends on a stored account gender value, which is
 * read again each time the page becomes visible.
 */
package garnora.im.yckj.com.imandroid.main0.ranks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.RankListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.RankListEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Tab1Fragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "Tab1Fragment";
    private TextView tv_show_top1, tv_show_top1_value, tv_show_second, tv_show_second_value, tv_show_top3, tv_show_top3_value;
    private ShapeImageView img_head_top1, img_head_top2, img_head_top3;
    private ImageView img_no_data;
    private ListView refreshableView;
    private PullToRefreshListView currentMonthRankList;
    /**
     * Full ranking from the last response, in server order; indexes 0 to 2 feed the header and the
     * click handlers for the three avatars.
     */
    private List<RankListEntity.ListBean> rankListEntityList = new ArrayList<>();
    private RankListAdapter adapter;
    /**
     * Sent as the request's type field after conversion to a string, so this page asks for type
     * "0".
     */
    private int type = 0;
    /**
     * The entries shown as list rows: a copy of rankListEntityList with up to its first three
     * entries removed, so current.get(0) is the fourth ranked entry when there are at least four.
     */
    private List<RankListEntity.ListBean> current = new ArrayList<>();
    private Subscription rankSubscription;
    /**
     * Overwritten by initClickAble from shared preferences; onClick also tests it and opens
     * details only for "0".
     */
    private String gender = "1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, container, false);
        currentMonthRankList = (PullToRefreshListView) view.findViewById(R.id.lv_rankList);
        img_no_data = view.findViewById(R.id.img_no_data);
        refreshableView = currentMonthRankList.getRefreshableView();
        // The request starts before the header and adapter below exist. Its result is delivered on
        // the main thread, which cannot happen until this method has returned, so by then both are
        // set.
        getRankListData();
        View headerView = inflater.inflate(R.layout.head_charm_recommend, null);
        RelativeLayout item_head = (RelativeLayout) headerView.findViewById(R.id.item_head);
        // The item_head section of the header layout is hidden; only the top-three views below are
        // used.
        item_head.setVisibility(View.GONE);
        img_head_top1 = (ShapeImageView) headerView.findViewById(R.id.img_head_top1);
        tv_show_top1 = (TextView) headerView.findViewById(R.id.tv_show_top1);
        tv_show_top1_value = (TextView) headerView.findViewById(R.id.tv_show_top1_value);
        img_head_top2 = (ShapeImageView) headerView.findViewById(R.id.img_head_top2);
        tv_show_second = (TextView) headerView.findViewById(R.id.tv_show_second);
        tv_show_second_value = (TextView) headerView.findViewById(R.id.tv_show_second_value);
        img_head_top3 = (ShapeImageView) headerView.findViewById(R.id.img_head_top3);
        tv_show_top3 = (TextView) headerView.findViewById(R.id.tv_show_top3);
        tv_show_top3_value = (TextView) headerView.findViewById(R.id.tv_show_top3_value);
        // The header is added before any adapter is set on the list, because setRankData sets the
        // adapter only once data arrives.
        refreshableView.addHeaderView(headerView);

        adapter = new RankListAdapter(getContext(), rankListEntityList,false);
        initLoadMore();
        initClickAble();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only when the page is visible and already resumed does it replay onResume and refresh
        // clickability; a page that becomes visible before it is resumed is left to the normal
        // lifecycle.
        if (isVisibleToUser && isResumed()) {
            onResume();
            initClickAble();
        } else if (!isVisibleToUser) {
            // Hiding the page calls onPause directly, mirroring the onResume call above.
            onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A ranking still on its way would otherwise land on this page's discarded views.
        rankSubscription.unsubscribe();
    }

    /**
     * Reads the stored gender each time, so the rules follow the current account. With "1", the
     * avatars are made unclickable and no item listener is set here. Any other value makes this
     * fragment the list's item listener and makes the avatars clickable.
     */
    private void initClickAble(){
        gender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount",getContext(), "yykjandroidaccount_gender");
        if (gender.equals("1")){
            img_head_top1.setClickable(false);
            img_head_top2.setClickable(false);
            img_head_top3.setClickable(false);
        }else {
            refreshableView.setOnItemClickListener(this);
            img_head_top1.setClickable(true);
            img_head_top2.setClickable(true);
            img_head_top3.setClickable(true);
        }
    }

    private void initLoadMore() {
        currentMonthRankList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the pull header with the current date and time as its last-update label.
                String time = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
                // Both lists are emptied before the request, so the header and rows are rebuilt
                // only from the new response.
                rankListEntityList.clear();
                current.clear();
                getRankListData();
                // GetDataTask does not wait for the request; it ends the refresh indicator after
                // about one second whether or not data has arrived.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String time = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
                // Pull-up starts no request; it only shows the indicator for about a second.
                new GetDataTask().execute();
            }
        });
    }

    private void getRankListData() {
        // The token and a request body carrying type are sent to getRankingList. The call runs on
        // a new thread and onNext runs on the main thread, so it can touch views.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        RankListEntity rankListEntity = new RankListEntity();
        rankListEntity.setType(type+"");
        rankSubscription = ApiEngine.getInstance().getApiService().getRankingList(rankListEntity, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<RankListEntity>(getContext()) {
                    @Override
                    public void onNext(RankListEntity entity) {
                        if (entity != null) {
                            // an earlier response may have left the list null
                            if (rankListEntityList != null) {
                                rankListEntityList.clear();
                            }
                            current.clear();
                            // The response's own list replaces the field rather than being merged
                            // into it, so setRankData and the click handlers see only this
                            // response.
                            rankListEntityList = entity.getList();
                            if(rankListEntityList != null) {
                                img_no_data.setVisibility(View.GONE);
                                currentMonthRankList.setVisibility(View.VISIBLE);
                                setRankData();
                            }else{
                                // A response without a list shows the empty-state image and hides
                                // the list.
                                img_no_data.setVisibility(View.VISIBLE);
                                currentMonthRankList.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable exception) {
                    }
                });

    }

    /**
     * Fills the header from the first three entries, or fewer, and leaves the rest in current for
     * the rows. With five entries, entries 0, 1 and 2 go to the header and current ends as entries
     * 3 and 4. With two entries, the third header slot keeps whatever it showed before and current
     * ends empty.
     */
    private void setRankData() {
        refreshableView.setAdapter(adapter);
        // current starts as a full copy and loses its front element once for each filled header
        // slot, so it ends without the entries the header shows.
        current.addAll(rankListEntityList);
        if (rankListEntityList.size() >= 1) {
            RankListEntity.ListBean listBean = rankListEntityList.get(0);
            String avatar1 = listBean.getAvatar();
            Glide.with(getContext())
                    .load(avatar1)
                    .error(getContext().getResources().getDrawable(R.drawable.default_image))
                    .into(img_head_top1);
            String charmValue;
            // The label is chosen from the first entry's gender alone and is reused for the second
            // and third slots.
            if (listBean.getGender() == 0) {
                charmValue = getString(R.string.cailizhi);
            } else {
                charmValue = getString(R.string.meilizhi);
            }
            tv_show_top1.setText(listBean.getNickname());

            // The shown value is coins times ratio: 50 coins with ratio 3 gives 150, displayed as
            // the label, a space and 150.
            int rankNum1 = listBean.getAllConis() * listBean.getRatio();
            tv_show_top1_value.setText(charmValue + " " + rankNum1);
            current.remove(0);
            // The adapter receives the same current list object each time and is told to redraw
            // after each removal.
            adapter.setData(current);
            adapter.notifyDataSetChanged();
            // The avatar listener is set whenever an entry fills the slot, but onClick still
            // checks gender and list size before opening anything.
            img_head_top1.setOnClickListener(this);

            if (rankListEntityList.size() >= 2) {
                RankListEntity.ListBean listBean1 = rankListEntityList.get(1);
                String avatar2 = listBean1.getAvatar();
                Glide.with(getContext())
                        .load(avatar2)
                        .error(getContext().getResources().getDrawable(R.drawable.default_image))
                        .into(img_head_top2);
                tv_show_second.setText(listBean1.getNickname());
                int rankNum2 = listBean1.getAllConis() * listBean1.getRatio();
                tv_show_second_value.setText(charmValue + " " + rankNum2);
                img_head_top2.setOnClickListener(this);
                current.remove(0);
                adapter.setData(current);
                adapter.notifyDataSetChanged();
                if (rankListEntityList.size() >= 3) {
                    RankListEntity.ListBean listBean2 = rankListEntityList.get(2);
                    String avatar3 = listBean2.getAvatar();
                    Glide.with(getContext())
                            .load(avatar3)
                            .error(getContext().getResources().getDrawable(R.drawable.default_image))
                            .into(img_head_top3);
                    tv_show_top3.setText(listBean2.getNickname());
                    int rankNum3 = listBean2.getAllConis() * listBean2.getRatio();
                    tv_show_top3_value.setText(charmValue + " " + rankNum3);
                    img_head_top3.setOnClickListener(this);
                    current.remove(0);
                    adapter.setData(current);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The first two list positions are treated as non-data rows, so position 2 maps to current
        // index 0; with five entries, tapping position 2 opens ranking entry 3.
        if (position < 2) {
            return;
        }
        RankListEntity.ListBean listBean = current.get(position - 2);
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen receives the entry's id under the "userID" key.
        bundle.putInt("userID", listBean.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Each avatar maps to a fixed index of rankListEntityList. The size test stops a tap on an
        // unfilled slot from indexing past the list, and any gender other than "0" opens nothing.
        switch (view.getId()) {
            case R.id.img_head_top1:
                if (gender.equals("0") && rankListEntityList.size() > 0) {
                    bundle.putInt("userID", rankListEntityList.get(0).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top2:
                if (gender.equals("0") && rankListEntityList.size() > 1) {
                    bundle.putInt("userID", rankListEntityList.get(1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top3:
                if (gender.equals("0") && rankListEntityList.size() > 2) {
                    bundle.putInt("userID", rankListEntityList.get(2).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Waits about one second on a background thread, then ends the pull-to-refresh animation on
     * the main thread; the empty string it returns is ignored by onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupted sleep is swallowed and only shortens the delay.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            currentMonthRankList.onRefreshComplete();
        }
    }
}
