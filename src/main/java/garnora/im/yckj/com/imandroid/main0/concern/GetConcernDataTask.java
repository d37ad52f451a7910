/*
 * AsyncTask that waits two seconds on a background thread. Back on the main thread, it tells the
 * adapter its data changed and ends the grid's refresh state. It keeps the grid, adapter and list
 * passed to its constructor, and the list is only stored, never read.
 */
package garnora.im.yckj.com.imandroid.main0.concern;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

import garnora.im.yckj.com.imandroid.adapter.ConcernGridviewAdapter;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;

public class GetConcernDataTask extends AsyncTask<Void, Void, Void> {

    private PullToRefreshGridView mPullRefreshGridView;
    private ConcernGridviewAdapter mAdapter;
    private List<ConcernListEntity.FollowListBean> mListItems;

    public GetConcernDataTask(PullToRefreshGridView mPullRefreshGridView, ConcernGridviewAdapter mAdapter,
                              List<ConcernListEntity.FollowListBean> mListItems) {
        this.mPullRefreshGridView = mPullRefreshGridView;
        this.mAdapter = mAdapter;
        this.mListItems = mListItems;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Simulates a background job.
        try {
            // An interrupt ends the wait early and is ignored, so onPostExecute still runs unless
            // the task is cancelled.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        mPullRefreshGridView.getCurrentMode();
        PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;

        // Call onRefreshComplete when the list has been refreshed.
        mAdapter.notifyDataSetChanged();
        mPullRefreshGridView.onRefreshComplete();


    }
}
