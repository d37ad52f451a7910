package garnora.im.yckj.com.imandroid.main3.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.BlackListAdapter;
import garnora.im.yckj.com.imandroid.baseui.BaseFragmentActivity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.BlackUserEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Blacklist: loads it with queryBlack; "remove" toggles the entry off again with setBlack.
 */
public class BlackListActivity extends BaseFragmentActivity {
    private String token;
    private ListView lvBlackList;
    private View imgNoData;
    private List<BlackUserEntity.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ((TextView) findViewById(R.id.tv_titleName)).setText("黑名单");
        findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvBlackList = (ListView) findViewById(R.id.lv_black_list);
        imgNoData = findViewById(R.id.img_no_data);
        // The token is kept in a field because remove() sends it again with setBlack.
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().queryBlack(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BlackUserEntity>(this) {
                    @Override
                    public void onNext(BlackUserEntity entity) {
                        super.onNext(entity);
                        // The list is kept in a field because the adapter and remove() share it.
                        // Removing an entry from it, then calling notifyDataSetChanged, changes
                        // what the rows show.
                        list = entity.getList();
                        if (list != null) setAdapter();
                        // The placeholder shows for both a null and an empty list. A null list
                        // also gets no adapter.
                        imgNoData.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // A failed load looks the same as an empty blacklist.
                        imgNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setAdapter() {
        lvBlackList.setAdapter(new BlackListAdapter(this, list) {
            @Override
            public View getView(final int position, View v, ViewGroup parent) {
                View row = super.getView(position, v, parent);
                ((View) row.getTag(R.id.tv_remove)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's position is looked up in the shared list at click time.
                        remove(list.get(position));
                    }
                });
                return row;
            }
        });
    }

    private void remove(final BlackUserEntity.ListBean bean) {
        Page page = new Page();
        // The entry's id goes out as toUserId. setBlack toggles, so sending it for a listed user
        // takes that user off.
        page.setToUserId(bean.getId());
        ApiEngine.getInstance().getApiService().setBlack(page, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        // The entry is dropped locally only after the server answers. On error the
                        // list stays as it was.
                        list.remove(bean);
                        ((BlackListAdapter) lvBlackList.getAdapter()).notifyDataSetChanged();
                        // The placeholder comes back when the last entry is removed.
                        imgNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        showToast("已移出黑名单");
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        showToast("移除失败,请重试");
                    }
                });
    }
}
