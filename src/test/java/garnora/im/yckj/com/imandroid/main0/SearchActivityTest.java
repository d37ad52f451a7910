package garnora.im.yckj.com.imandroid.main0;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends HomeHarness {

    /**
     * Types the query and taps the search icon, then returns the activity so a caller can chain on
     * it, e.g. finish().
     */
    private static SearchActivity search(SearchActivity s, String text) {
        ((EditText) s.findViewById(R.id.et_input_search)).setText(text);
        click(s.findViewById(R.id.img_search));
        return s;
    }

    private static ListView results(SearchActivity s) {
        return ((PullToRefreshListView) s.findViewById(R.id.rv_show_search_result)).getRefreshableView();
    }

    private static RecyclerView history(SearchActivity s) {
        return s.findViewById(R.id.rv_show_search_his);
    }

    @Test
    public void searchFindsAUserByNickname() {
        JsonObject her = signUp(1, "搜得到的女");
        loginAs(signUp(0, "来搜索的男"));
        SearchActivity s = search(open(SearchActivity.class), "搜得到");
        // Results arrive asynchronously, so the test polls. Only a position above 0 counts as a
        // matching row.
        assertTrue(waitFor(() -> rowOf(results(s), nick(her)) > 0));
        assertEquals(id(her), openRow(results(s), nick(her)));
    }

    @Test
    public void searchKeepsItsHistory() {
        JsonObject her = signUp(1, "历史里的女");
        loginAs(signUp(0, "留历史的男"));
        // The activity is finished and a new one opened, so the history must outlive the screen
        // that searched.
        search(open(SearchActivity.class), "历史里").finish();
        SearchActivity s = open(SearchActivity.class);
        assertTrue(viewText(history(s)).contains("历史里"));
        for (int i = 0; i < history(s).getChildCount(); i++) {
            // The item must match exactly, so only this term's entry is tapped and not one that
            // merely contains it.
            if (viewText(history(s).getChildAt(i)).equals("历史里 | ")) {
                history(s).getChildAt(i).performClick();
            }
        }
        // Tapping a history entry puts its term back in the box and runs the search again.
        assertEquals("历史里", ((EditText) s.findViewById(R.id.et_input_search)).getText().toString());
        assertTrue(waitFor(() -> rowOf(results(s), nick(her)) > 0));
        click(s.findViewById(R.id.ll_clear_his));
        // The check runs on a freshly opened screen, so clearing must remove the stored history,
        // not just the rows on screen.
        assertEquals(0, history(open(SearchActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void emptyBoxIsRefusedAndAnUnknownNameFindsNoOne() {
        loginAs(signUp(0, "空搜索的男"));
        SearchActivity s = open(SearchActivity.class);
        int saved = history(s).getAdapter().getItemCount();
        // A query of only spaces must be refused with a toast and must add nothing to the history.
        search(s, "   ");
        assertEquals("请输入查询内容", lastToast());
        assertEquals(saved, history(s).getAdapter().getItemCount());
        search(s, "查无此人的昵称");
        // A query with no match shows the empty-result image and hides the list.
        assertTrue(waitFor(() -> s.findViewById(R.id.img_search_no_user).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, s.findViewById(R.id.rv_show_search_result).getVisibility());
    }
}
