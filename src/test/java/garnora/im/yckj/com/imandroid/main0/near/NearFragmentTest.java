package garnora.im.yckj.com.imandroid.main0.near;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main0.HomeFragment;
import garnora.im.yckj.com.imandroid.main0.HomeHarness;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearFragmentTest extends HomeHarness {

    private static ListView list(NearFragment n) {
        return ((PullToRefreshListView) n.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The text of the row that shows the nickname ("" while none does). */
    private static String rowText(NearFragment n, String nickname) {
        int p = rowOf(list(n), nickname);
        return p < 0 ? "" : viewText(list(n).getAdapter().getView(p, null, list(n)));
    }

    /**
     * This is the visibility of the prompt that asks a man without VIP to become one.
     */
    private static int gate(NearFragment n) {
        return n.getView().findViewById(R.id.ll_show_male_not_vip).getVisibility();
    }

    @Test
    public void nearbyShowsUsersToAVipMan() {
        JsonObject her = signUp(1, "附近的女");
        NearFragment n = tab(home(buy(signUp(0, "附近VIP男"), 11)), "附近");
        // buy(..., 11) leaves this man past the gate, as GONE shows.
        assertEquals(View.GONE, gate(n));
        assertTrue(waitFor(() -> rowOf(list(n), nick(her)) > 0));
        assertEquals(id(her), openRow(list(n), nick(her)));
    }

    @Test
    public void onlyAManWithoutVipIsAskedToBecomeVip() {
        NearFragment n = tab(home(signUp(0, "附近普通男")), "附近");
        assertEquals(View.VISIBLE, gate(n));
        // While the prompt shows, the top bar stays hidden.
        assertEquals(View.GONE, n.getView().findViewById(R.id.top_root).getVisibility());
        n.getView().findViewById(R.id.tv_toBeVip).performClick();
        assertEquals(ToBeVipActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A woman needs no VIP, and this man must appear in her list.
        signUp(0, "附近的男");
        NearFragment w = tab(home(signUp(1, "附近普通女")), "附近");
        assertEquals(View.GONE, gate(w));
        assertTrue(waitFor(() -> rowOf(list(w), "附近的男") > 0));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // 21 accounts is one more than a page of 20, so at least a second page exists.
        for (int i = 0; i < 21; i++) {
            signUp(1, "邻家女" + i);
        }
        JsonObject me = buy(signUp(0, "翻页男"), 11);
        NearFragment n = tab(home(me), "附近");
        ListView list = list(n);
        // The count is one extra non-user row plus a full first page: 1 + 20 = 21.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 20));
        String first = viewText(list.getAdapter().getView(1, null, list));
        JsonObject p = new JsonObject();
        p.addProperty("page", 1);
        p.addProperty("latitude", 30.657401);
        p.addProperty("longitude", 104.065861);
        // The second page is fetched directly, so its size and first nickname are known however
        // many accounts earlier tests left behind.
        JsonArray page2 = server.post("/api/appuser/getNearby", token(me), p).getAsJsonArray("nearbyList");
        // Pull-up only loads more once the list is scrolled to its end.
        list.setSelection(20);
        settle();
        pullUp(n.getView().findViewById(R.id.pull_refresh_list));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1 + 20 + page2.size()));
        // The new page is appended after the first 20 rows.
        assertTrue(rowOf(list, page2.get(0).getAsJsonObject().get("nickname").getAsString()) > 20);
        // The first row is unchanged, so the first page was kept rather than replaced.
        assertEquals(first, viewText(list.getAdapter().getView(1, null, list)));
    }

    @Test
    public void aTapWhileAPullDownLoadsDoesNotCrash() {
        JsonObject her = signUp(1, "下拉时的女");
        NearFragment n = tab(home(buy(signUp(0, "下拉时点男"), 11)), "附近");
        ListView list = list(n);
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        View row = list.getChildAt(1);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        synchronized (server) { // the rows come back only after the tap
            ((PullToRefreshListView) n.getView().findViewById(R.id.pull_refresh_list)).setRefreshing(true);
            // DOWN and UP 50 ms apart on the row's centre make a tap while the refresh is still
            // pending.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            later(1);
        }
        assertTrue(waitFor(() -> rowOf(list, nick(her)) > 0));
    }

    @Test
    public void aLocationGrantedMeanwhileIsUsedWhenTheTabIsOpenedAgain() {
        signUp(1, "定位后的女");
        HomeFragment home = home(buy(signUp(0, "定位男"), 11));
        NearFragment n = tab(home, "附近");
        // Before a location is available, a distance is shown, but it is not 0.0km.
        assertTrue(waitFor(() -> rowText(n, "定位后的女").contains("km")));
        assertTrue(!rowText(n, "定位后的女").contains("0.0km"));
        Location here = new Location(LocationManager.GPS_PROVIDER); // where every account signs up
        // These are the coordinates every account signs up at, so once this location is used the
        // distance reads 0.0km.
        here.setLatitude(30.6);
        here.setLongitude(104.0);
        shadowOf((LocationManager) n.getContext().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Leaving the tab and returning is what makes the same fragment n read the location again.
        tab(home, "推荐");
        tab(home, "附近");
        assertTrue(waitFor(() -> rowText(n, "定位后的女").contains("0.0km")));
    }
}
