/*
 * Waits about two seconds on a background thread, then on the main thread notifies the given grid
 * adapter and ends the grid's pull-to-refresh indicator. It holds the grid, adapter and item list
 * passed to the constructor and needs no other setup.
 */
package garnora.im.yckj.com.imandroid.main0.recommend;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.LinkedList;

import garnora.im.yckj.com.imandroid.adapter.GridviewAdapter;
import garnora.im.yckj.com.imandroid.network.entity.main0.RecommendListEntity;

public class GetDataTask extends AsyncTask<Void, Void, Void> {

    private PullToRefreshGridView mPullRefreshGridView;
    private GridviewAdapter mAdapter;
    private LinkedList<RecommendListEntity.NearbyListBean> mListItems;

    public GetDataTask(PullToRefreshGridView gridView, GridviewAdapter adapter, LinkedList<RecommendListEntity.NearbyListBean> items){
        this.mPullRefreshGridView = gridView;
        this.mAdapter = adapter;
        this.mListItems = items;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Simulates a background job.
        try {
            // An interrupt only cuts the wait short; onPostExecute still runs.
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
        // The adapter is notified before the indicator closes, so the grid redraws from the
        // adapter's current data as the refresh ends.
        mAdapter.notifyDataSetChanged();
        // Call onRefreshComplete when the list has been refreshed.
        mPullRefreshGridView.onRefreshComplete();
    }
}
