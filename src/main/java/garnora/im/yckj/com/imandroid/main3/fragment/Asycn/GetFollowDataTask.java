package garnora.im.yckj.com.imandroid.main3.fragment.Asycn;

import android.os.AsyncTask;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import garnora.im.yckj.com.imandroid.adapter.FollowListAdapter;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;

/**
 * Keeps the pull-to-refresh spinner of the follow / fans list up for two seconds, then refreshes
 * the list and ends the refresh state; the data itself is requested by the fragment.
 */
public class GetFollowDataTask extends AsyncTask<Void, Void, Void> {

    private PullToRefreshListView mPullRefreshListView;
    private FollowListAdapter mAdapter;
    private List<ConcernListEntity.FollowListBean> mListItems;

    public GetFollowDataTask(PullToRefreshListView mPullRefreshListView, FollowListAdapter mAdapter,
                             List<ConcernListEntity.FollowListBean> mListItems) {
        this.mPullRefreshListView = mPullRefreshListView;
        this.mAdapter = mAdapter;
        this.mListItems = mListItems;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The fixed two-second wait is what keeps the spinner visible. An interrupt only ends
            // the wait early, and the refresh still completes.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The adapter can be null here. onRefreshComplete still runs after this line, so the
        // spinner is always stopped.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        // onPostExecute runs on the main thread, so touching the list view here is allowed.
        mPullRefreshListView.onRefreshComplete();
    }
}
