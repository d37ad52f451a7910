/*
 * Shows ranking type 2 as a three-slot podium header above a pull-to-refresh list. A request with
 * the stored token returns on the main thread, and onNext hands the new ranking to setRankData.
 * setRankData puts the first three entries on the podium and passes the remainder, held in
 * current, to the adapter. rankListEntityList keeps the whole ranking for podium taps, and
 * onItemClick resolves row taps through current. Profile navigation depends on the stored account
 * gender: initClickAble re-reads it on each call, while onClick uses the copy taken in
 * onCreateView.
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

public class Tab3Fragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "Tab1Fragment";
    /**
     * Shows the rows under the podium; it is given current once a reply has been laid out.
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
     * The full ranking in server order; each reply swaps the reference, and podium taps read
     * indexes 0 to 2.
     */
    private List<RankListEntity.ListBean> rankListEntityList = new ArrayList<>();
    /**
     * Ranking kind sent as a string; this page asks for "2".
     */
    private int type = 2;
    /**
     * The rows left after podium entries are removed; onItemClick indexes this list.
     */
    private List<RankListEntity.ListBean> current = new ArrayList<>();
    /**
     * Only the latest request is kept, and onDestroyView cancels that one.
     */
    private Subscription rankSubscription;


    /**
     * Null until onCreateView reads the stored value; onClick needs it to be "1" to open a
     * profile.
     */
    private String gender;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab1_fragment, container, false);

        currentMonthRankList = view.findViewById(R.id.lv_rankList);
        img_no_data = view.findViewById(R.id.img_no_data);
        refreshableView = currentMonthRankList.getRefreshableView();
        // The request's reply is posted to the main thread, so it runs only after the header and
        // adapter below are in place.
        getRankListData();

        // The parent is null because addHeaderView attaches the header; its item_head block stays
        // hidden here.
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
        // The header occupies the list's top rows and offsets the positions passed to onItemClick.
        refreshableView.addHeaderView(headView);

        // The adapter starts on the empty initial list; setRankData later points it at current.
        adapter = new RankListAdapter(getContext(), rankListEntityList, false);

        initLoadMore();
        gender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_gender");
        initClickAble();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs onResume and onPause in step with visibility; isResumed ensures the views exist
        // before initClickAble touches them.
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

    private void initClickAble() {
        // Unlike onClick, this re-reads storage on every call, so rows follow the latest stored
        // gender while podium taps use the copy taken in onCreateView.
        String storedGender = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", getContext(), "yykjandroidaccount_gender");
        // "0" leaves rows and podium inert; any other value adds the row listener, which is never
        // removed afterwards.
        if (storedGender.equals("0")) {
            // setRankData's later setOnClickListener makes these views clickable again, which is
            // why onClick checks gender on its own.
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
        // Replaces rankSubscription. The call runs on a new thread and is observed on the main
        // thread.
        rankSubscription = ApiEngine.getInstance().getApiService().getRankingList(entity, tokenIM)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<RankListEntity>(getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Only logged, so the views keep their previous content.
                        Log.e("TAG", "onError: ---");
                    }

                    @Override
                    public void onNext(RankListEntity rankListEntity) {
                        // A null reply is ignored; a null list shows the no-data image.
                        if (rankListEntity != null) {
                            // Emptying before reassigning also clears the old list object,
                            // including the one first given to the adapter.
                            rankListEntityList.clear();
                            current.clear();
                            // The server's list becomes the field directly.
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
     * Fills up to three podium slots, stopping at the first slot without an entry, and drops one
     * head entry of current per slot filled. With 4 entries the adapter gets just entry 3; with 1
     * entry only the first slot is filled and current ends empty.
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
            String show = "";
            // The label is chosen from the first entry's gender alone and used for all three
            // slots.
            if (bean1.getGender() == 0) {
                show = getString(R.string.cailizhi);
            } else {
                show = getString(R.string.meilizhi);
            }
            tv_show_top1.setText(bean1.getNickname());
            // The value shown is getRatio() times getAllConis(); with ratio 2 and 150 coins, the
            // text is the label followed by their product, 300.
            tv_show_top1_value.setText(show + " " + bean1.getRatio() * bean1.getAllConis());
            // Removes the entry just put on the podium from the rows the list shows.
            current.remove(0);
            adapter.setData(current);
            adapter.notifyDataSetChanged();
            // Setting the listener also re-enables clicking for this slot.
            img_head_top1.setOnClickListener(this);
            if (rankListEntityList.size() >= 2) {
                RankListEntity.ListBean bean2 = rankListEntityList.get(1);
                String avatar2 = bean2.getAvatar();
                Glide.with(getContext())
                        .load(avatar2)
                        .error(getContext().getResources().getDrawable(R.drawable.default_image))
                        .into(img_head_top2);
                tv_show_second.setText(bean2.getNickname());
                tv_show_second_value.setText(show + " " + bean2.getRatio() * bean2.getAllConis());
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
                    tv_show_top3_value.setText(show + " " + bean3.getRatio() * bean3.getAllConis());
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
        // Rows 0 and 1 belong to headers, the podium among them, so row 2 is current index 0, the
        // fourth-ranked entry.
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
                // Only gender "1" opens a profile; the size check stops a tap on a slot left from
                // a longer earlier ranking from indexing past the list.
                if (gender.equals("1") && rankListEntityList.size() > 0) {
                    extras.putInt("userID", rankListEntityList.get(0).getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top2:
                if (gender.equals("1") && rankListEntityList.size() > 1) {
                    extras.putInt("userID", rankListEntityList.get(1).getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
            case R.id.img_head_top3:
                if (gender.equals("1") && rankListEntityList.size() > 2) {
                    extras.putInt("userID", rankListEntityList.get(2).getId());
                    intent.putExtras(extras);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Pull-down refetches the ranking. Pull-up only starts the timer that closes the indicator.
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
                // Emptying the lists at once makes podium taps do nothing until a reply refills
                // them; the podium views themselves stay clickable here.
                rankListEntityList.clear();
                current.clear();
                getRankListData();
                // The indicator closes after a fixed delay, whether or not the reply has come.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // No request is made for pull-up.
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Waits one second off the main thread, then closes the refresh indicator. If the wait is
     * interrupted, it finishes early.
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
