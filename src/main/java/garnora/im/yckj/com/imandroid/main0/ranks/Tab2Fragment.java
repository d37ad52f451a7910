/*
 * Shows ranking type 1, fetched with the stored account token, as a three-slot podium header above
 * a pull-to-refresh list. getRankListData runs the request on a new thread and delivers the reply
 * on the main thread. There onNext swaps in the new ranking, and setRankData fills the podium from
 * entries 0 to 2 and hands the remaining rows to the adapter. rankListEntityList keeps the whole
 * ranking for podium taps, while current holds only the rows below the podium, and onItemClick
 * indexes that list. Whether podium avatars and rows open a person's details depends on the gender
 * value stored for the signed-in account.
 */
package garnora.im.yckj.com.imandroid.main0.ranks;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class Tab2Fragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "Tab1Fragment";
    /**
     * Lists the rows below the podium; it is built in onCreateView and switched to current by
     * setRankData.
     */
    private RankListAdapter adapter;

    private PullToRefreshListView currentMonthRankList;
    private ListView refreshableView;
    private ImageView img_no_data;
    private ShapeImageView img_head_top1, img_head_top2, img_head_top3;
    private TextView tv_show_top1, tv_show_top1_value;
    private TextView tv_show_second, tv_show_second_value;
    private TextView tv_show_top3, tv_show_top3_value;

    /**
     * Whole ranking as last received, in server order; indexes 0 to 2 feed the podium and onClick.
     * Each reply replaces the reference instead of filling the old list.
     */
    private List<RankListEntity.ListBean> rankListEntityList = new ArrayList<>();
    /**
     * Ranking kind sent as a string with every request; this page always asks for "1".
     */
    private int type = 1;
    /**
     * The ranking minus the entries shown on the podium; the adapter displays it and onItemClick
     * maps row positions into it.
     */
    private List<RankListEntity.ListBean> current = new ArrayList<>();
    /**
     * Holds only the most recent request; onDestroyView cancels that one.
     */
    private Subscription rankSubscription;

    /**
     * Governs navigation from this page: "1" leaves podium and rows inert, any other value enables
     * row taps, and only "0" lets podium taps open a profile.
     */
    private String gender = "1";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, container, false);

        currentMonthRankList = view.findViewById(R.id.lv_rankList);
        img_no_data = view.findViewById(R.id.img_no_data);
        refreshableView = currentMonthRankList.getRefreshableView();
        // The request starts before the header and adapter exist, but the reply is posted to the
        // main thread, so it cannot run until this method has finished binding them.
        getRankListData();

        // Inflated with no parent because addHeaderView attaches it; the item_head block of this
        // shared layout stays hidden on this page.
        View headView = inflater.inflate(R.layout.head_charm_recommend, null);
        RelativeLayout item_head = headView.findViewById(R.id.item_head);
        item_head.setVisibility(View.GONE);
        img_head_top1 = headView.findViewById(R.id.img_head_top1);
        tv_show_top1 = headView.findViewById(R.id.tv_show_top1);
        tv_show_top1_value = headView.findViewById(R.id.tv_show_top1_value);

        img_head_top2 = headView.findViewById(R.id.img_head_top2);
        tv_show_second = headView.findViewById(R.id.tv_show_second);
        tv_show_second_value = headView.findViewById(R.id.tv_show_second_value);

        img_head_top3 = headView.findViewById(R.id.img_head_top3);
        tv_show_top3 = headView.findViewById(R.id.tv_show_top3);
        tv_show_top3_value = headView.findViewById(R.id.tv_show_top3_value);
        // The header becomes the list's top row and shifts the positions that onItemClick
        // receives.
        refreshableView.addHeaderView(headView);

        // Starts on the initial empty rankListEntityList; setRankData later gives it current
        // instead.
        adapter = new RankListAdapter(getContext(), rankListEntityList, true);

        initLoadMore();
        // Must be read before initClickAble, which branches on it.
        gender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_gender");
        initClickAble();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs onResume and onPause along with the visibility hint; the isResumed check keeps
        // initClickAble from touching views before onCreateView has bound them.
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

    /**
     * Applies the gender rule to the row listener and podium avatars. The row listener is only
     * ever added, so once it is set, later calls do not remove it.
     */
    private void initClickAble() {
        if (gender.equals("1")) {
            // Podium clickability set here does not last: setRankData calls setOnClickListener,
            // which makes the view clickable again, so onClick checks gender itself.
            img_head_top1.setClickable(false);
            img_head_top2.setClickable(false);
            img_head_top3.setClickable(false);
        } else {
            refreshableView.setOnItemClickListener(this);
            img_head_top1.setClickable(true);
            img_head_top2.setClickable(true);
            img_head_top3.setClickable(true);
        }
    }

    private void getRankListData() {
        String tokenIM = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_token");
        RankListEntity entity = new RankListEntity();
        entity.setType(type + "");
        // Each call overwrites rankSubscription. Work runs on a fresh thread and results come back
        // on the main thread, where the views are updated.
        rankSubscription = ApiEngine.getInstance().getApiService().getRankingList(entity, tokenIM)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<RankListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Errors are only logged, so after a failed pull-down the lists stay empty
                        // while the podium keeps its old text and images.
                        Log.e("TAG", "onError: ---");
                    }

                    @Override
                    public void onNext(RankListEntity rankListEntity) {
                        // A null reply changes nothing; a reply whose list is null shows the
                        // no-data image instead of the list.
                        if (rankListEntity != null) {
                            // Clearing before reassigning also empties the old list object,
                            // including the one the adapter was constructed with.
                            rankListEntityList.clear();
                            current.clear();
                            // The server's list becomes the field itself, so later clear() calls
                            // act on it directly.
                            rankListEntityList = rankListEntity.getList();
                            if (rankListEntityList != null) {
                                img_no_data.setVisibility(View.GONE);
                                currentMonthRankList.setVisibility(View.VISIBLE);
                                setRankData();
                            } else {
                                // Keeps the field a list for the clear() of the next reload.
                                rankListEntityList = new ArrayList<>();
                                img_no_data.setVisibility(View.VISIBLE);
                                currentMonthRankList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the podium one slot at a time, each slot needing one more entry, and removes the head
     * of current for every slot filled, so the adapter shows rank 4 onward. With 5 entries the
     * podium shows entries 0 to 2 and current ends with entries 3 and 4. With 2 entries the third
     * slot keeps whatever it showed before and current is empty.
     */
    private void setRankData() {
        // The adapter is set again on every load.
        refreshableView.setAdapter(adapter);
        current.addAll(rankListEntityList);
        if (rankListEntityList.size() >= 1) {
            RankListEntity.ListBean bean1 = rankListEntityList.get(0);
            String avatar1 = bean1.getAvatar();
            Glide.with(getContext())
                    .load(avatar1)
                    .error(getContext().getResources().getDrawable(R.drawable.default_image))
                    .into(img_head_top1);
            String cailizhi = "" + bean1.getWealth();
            String show = "";
            // The label is chosen once from the first entry's gender (0 picks cailizhi, anything
            // else meilizhi) and reused for slots two and three. The number shown is getWealth,
            // e.g. label plus " 1200".
            if (bean1.getGender() == 0) {
                show = getString(R.string.cailizhi);
            } else {
                show = getString(R.string.meilizhi);
            }
            tv_show_top1.setText(bean1.getNickname());
            tv_show_top1_value.setText(show + " " + cailizhi);
            // current started as a full copy, so dropping index 0 removes the entry just placed on
            // the podium.
            current.remove(0);
            adapter.setData(current);
            adapter.notifyDataSetChanged();
            // A slot gets its listener only once it has data.
            img_head_top1.setOnClickListener(this);
            if (rankListEntityList.size() >= 2) {
                RankListEntity.ListBean bean2 = rankListEntityList.get(1);
                String avatar2 = bean2.getAvatar();
                Glide.with(getContext())
                        .load(avatar2)
                        .error(getContext().getResources().getDrawable(R.drawable.default_image))
                        .into(img_head_top2);
                tv_show_second.setText(bean2.getNickname());
                tv_show_second_value.setText(show + " " + bean2.getWealth());
                img_head_top2.setOnClickListener(this);
                current.remove(0);
                adapter.setData(current);
                adapter.notifyDataSetChanged();
                if (rankListEntityList.size() >= 3) {
                    RankListEntity.ListBean bean3 = rankListEntityList.get(2);
                    String avatar3 = bean3.getAvatar();
                    Glide.with(getContext())
                            .load(avatar3)
                            .error(getContext().getResources().getDrawable(R.drawable.default_image))
                            .into(img_head_top3);
                    tv_show_top3.setText(bean3.getNickname());
                    tv_show_top3_value.setText(show + " " + bean3.getWealth());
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
        // Positions 0 and 1 are header rows, including the podium header added in onCreateView;
        // list row 2 maps to current index 0, which is rank 4.
        if (position < 2) return;
        RankListEntity.ListBean bean = current.get(position - 2);
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("userID", bean.getId());
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), PersonDetailsActivity.class);
        Bundle extras = new Bundle();
        switch (view.getId()) {
            case R.id.img_head_top1:
                // The size check covers a slot whose listener survives from an earlier, longer
                // ranking while the current list is shorter or was just cleared.
                if (gender.equals("0") && rankListEntityList.size() > 0) {
                    extras.putInt("userID", rankListEntityList.get(0).getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top2:
                if (gender.equals("0") && rankListEntityList.size() > 1) {
                    extras.putInt("userID", rankListEntityList.get(1).getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top3:
                if (gender.equals("0") && rankListEntityList.size() > 2) {
                    extras.putInt("userID", rankListEntityList.get(2).getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Pull-down reloads the ranking. Pull-up only runs the timer that closes the indicator.
     */
    private void initLoadMore() {
        currentMonthRankList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The lists are emptied at once, so onClick's size checks refuse podium taps until
                // the reply arrives.
                rankListEntityList.clear();
                current.clear();
                // setRankData's setOnClickListener makes filled slots clickable again once new
                // data is shown.
                img_head_top1.setClickable(false);
                img_head_top2.setClickable(false);
                img_head_top3.setClickable(false);
                getRankListData();
                // The indicator is closed by a fixed timer, not by the reply, so it can close
                // before or after the new ranking arrives.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Nothing is requested here.
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Sleeps for one second in the background, then ends the refresh indicator on the main thread.
     * An interruption only ends the wait early.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Ends the refresh indicator after the fixed delay.
            currentMonthRankList.onRefreshComplete();
        }
    }
}
