/*
 * Runs a user search screen. Typed queries are saved as local history rows through LitePal and
 * shown in a flow-laid-out RecyclerView, then sent to the search API, whose results fill a
 * pull-to-refresh list. onCreate binds views, loads the history list and its adapter, then sets up
 * the result adapter and the history click handler. That order matters because the handler is
 * attached to the adapter made while loading history. Both a history tap and the search icon end
 * in searchUser, and tapping a result opens PersonDetailsActivity with that user's id.
 */
package garnora.im.yckj.com.imandroid.main0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.SearchListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.component.YcRecyclerView2;
import garnora.im.yckj.com.imandroid.main0.adapter.HisAdapter;
import garnora.im.yckj.com.imandroid.main0.entity.LocalHisEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.SearchUserEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends BaseFragmentActivity {

    private static final String TAG = "SearchActivity";
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.et_input_search)
    EditText etInputSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.ll_clear_his)
    LinearLayout llClearHis;
    @BindView(R.id.rv_show_search_his)
    YcRecyclerView2 rvShowSearchHis;
    @BindView(R.id.ll_his)
    LinearLayout llHis;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rv_show_search_result)
    PullToRefreshListView rvShowSearchResult;
    @BindView(R.id.img_search_no_user)
    ImageView imgSearchNoUser;
    private HisAdapter adapter;
    /**
     * This is the same list object handed to HisAdapter. Adding to it or clearing it and then
     * notifying the adapter is how the history view keeps up with the database.
     */
    private List<LocalHisEntity> localHisEntityList;
    private SearchListAdapter searchListAdapter;
    /**
     * Current search results. The list starts empty and each successful non-empty-or-empty
     * response replaces it rather than changing it in place. The result click handler reads this
     * field by position.
     */
    private List<SearchUserEntity.ListBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitle();
        initLocal();
        // Must run after initLocal, which creates the adapter that this method attaches the
        // listener to.
        initHisLitener();
    }

    private void initHisLitener() {
        setAdapter(listBeans);
        adapter.setOnItemClickListener(new HisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is taken from localHisEntityList, so this list must stay the same
                // list object the adapter was built with.
                LocalHisEntity localHisEntity = localHisEntityList.get(position);
                etInputSearch.setText(localHisEntity.getName());
                searchUser(localHisEntity.getName());
            }
        });
    }

    private void initLocal() {
        /**
         * 初始化本地数据库
         */
        localHisEntityList = DataSupport.findAll(LocalHisEntity.class);
        rvShowSearchHis.setLayoutManager(new FlowLayoutManager());//给RecyclerView设置流式布局管理器
        adapter = new HisAdapter(localHisEntityList, this);
        rvShowSearchHis.setAdapter(adapter);
    }

    private void initTitle() {
        tvTitleName.setText("搜索");
        imgForService.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.img_clear, R.id.img_left, R.id.img_search, R.id.ll_clear_his})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                etInputSearch.setText("");
                break;
            case R.id.img_left:
                this.finish();
                break;
            case R.id.ll_clear_his:
                // Deletes every history row from the database, then updata empties the in-memory
                // list and hides the history section.
                DataSupport.deleteAll(LocalHisEntity.class);
                updata();
                break;
            case R.id.img_search:
                // The input is trimmed, so whitespace-only text counts as empty and gets the toast
                // below.
                String name = etInputSearch.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(this, "请输入查询内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A query is saved only if no row with the same name exists. For example,
                // searching "bob" twice stores one row, and the search itself still runs both
                // times.
                LocalHisEntity historyEntity = DataSupport.where("name = ?", name).findFirst(LocalHisEntity.class);
                if (historyEntity == null) {
                    final LocalHisEntity localHisEntity = new LocalHisEntity();
                    localHisEntity.setName(name);
                    localHisEntity.save();
                    localHisEntityList.add(localHisEntity);
                    adapter.notifyDataSetChanged();
                }
                // The history list is made visible again after each search.
                rvShowSearchHis.setVisibility(View.VISIBLE);
                searchUser(name);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索用户网络请求接口
     *
     * @param value condition
     */
    private void searchUser(String value) {
        // Puts the query in the Page's content field and sends it with the token stored under the
        // account preferences.
        Page<String> page = new Page<>();
        page.setContent(value);
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", SearchActivity.this, "yykjandroidaccount_token");
        // The request runs on a new thread and callbacks arrive on the main thread, where the view
        // updates in onNext and onError must run.
        ApiEngine.getInstance().getApiService().searchUser(page, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<SearchUserEntity>(SearchActivity.this) {
            @Override
            public void onError(final ExceptionHandle.ResponeThrowable e) {
                // A failure only shows a toast; the previous results stay on screen.
                Toast.makeText(SearchActivity.this, "搜索失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(final SearchUserEntity result) {
                super.onNext(result);
                // A response with a non-zero code changes nothing on screen.
                if (result.getCode() == 0) {
                    // The field is replaced so the item click handler reads the same list the
                    // adapter is about to show.
                    listBeans = result.getList();
                    if (listBeans != null && listBeans.size() > 0) {//查询结果有数据，更新适配器，展示
                        imgSearchNoUser.setVisibility(View.GONE);
                        rvShowSearchResult.setVisibility(View.VISIBLE);
                        searchListAdapter.setData(listBeans);
                        searchListAdapter.notifyDataSetChanged();
                    } else {
                        /**
                         * 输入内容没有查询内容
                         */
                        rvShowSearchResult.setVisibility(View.GONE);
                        imgSearchNoUser.setVisibility(View.VISIBLE);
                    }
                }

            }


        });
    }

    /**
     * 为 listview 控件添加 adapter
     */
    private void setAdapter(List<SearchUserEntity.ListBean> listBeans) {
        // Builds the result adapter over the list passed in, which at start is the empty field
        // list, and makes the result list visible.
        searchListAdapter = new SearchListAdapter(this, listBeans);
        rvShowSearchResult.setVisibility(View.VISIBLE);
        ListView refreshableView = rvShowSearchResult.getRefreshableView();
        refreshableView.setAdapter(searchListAdapter);

        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // One is subtracted because the pull-to-refresh ListView puts a header row before
                // the data, so the first result arrives as position 1. The field is read here, not
                // the parameter, so clicks follow the latest results.
                int userID = SearchActivity.this.listBeans.get(position - 1).getId();
                Intent intent = new Intent(SearchActivity.this, PersonDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userID", userID);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 清空搜索记录，更新视图界面
     */

    private void updata() {
        // Clearing the shared list object empties the history adapter in place; the history
        // section is then hidden.
        localHisEntityList.clear();
        adapter.notifyDataSetChanged();
        llHis.setVisibility(View.GONE);
    }
}
