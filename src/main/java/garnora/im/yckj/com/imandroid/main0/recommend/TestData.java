/*
 * Declares a static grid setup method taking a pull-to-refresh grid, a string adapter, an empty
 * view and a list of strings, plus an instance grid field.
 */
package garnora.im.yckj.com.imandroid.main0.recommend;

import android.view.View;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.LinkedList;

public class TestData {


    PullToRefreshGridView mPullRefreshGridView;

    public static void initPTRGrideView(PullToRefreshGridView pullToRefreshGridView,
                                        ArrayAdapter<String> mAdapter, View emptyView, final LinkedList<String> mListItems) {
    }

}
