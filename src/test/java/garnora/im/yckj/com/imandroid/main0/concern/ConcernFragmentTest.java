package garnora.im.yckj.com.imandroid.main0.concern;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main0.HomeFragment;
import garnora.im.yckj.com.imandroid.main0.HomeHarness;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConcernFragmentTest extends HomeHarness {

    @Test
    public void followListShowsTheFollowedUsers() {
        JsonObject me = signUp(0, "关注者"), her = signUp(1, "被关注女");
        HomeFragment home = home(me);
        ConcernFragment c = tab(home, "关注");
        assertEquals(View.VISIBLE, c.getView().findViewById(R.id.img_no_follow).getVisibility());
        // The follow is made on the server directly. The list only reloads after the tab is left
        // and opened again.
        server.post("/api/appuser/follow", token(me), to(her));
        tab(home, "推荐");
        c = tab(home, "关注");
        assertEquals(View.GONE, c.getView().findViewById(R.id.img_no_follow).getVisibility());
        // She is the only followed user, so she is at grid position 0 as a FollowListBean.
        assertEquals(id(her), openRow((GridView) c.getView().findViewById(R.id.gv_near), nick(her)));
        GridView grid = c.getView().findViewById(R.id.gv_near);
        assertEquals(id(her), ((ConcernListEntity.FollowListBean) grid.getItemAtPosition(0)).getId());
    }

    @Test
    public void leavingWhileTheListLoadsDoesNotCrash() {
        HomeFragment home = home(signUp(0, "关注中离开"));
        tab(home, "推荐");
        // A one-element array lets the handler lambda record the crash.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler h = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e); // where RxAndroid sends a callback's crash
        try {
            // The tab is opened and removed while the server is held, so its reply reaches a
            // fragment that is already gone.
            synchronized (server) { // the stand-in answers only once the page is gone
                ConcernFragment c = tab(home, "关注");
                home.getChildFragmentManager().beginTransaction().remove(c).commitNow();
            }
            settle();
        } finally {
            // The previous handler is restored even on failure, so later tests keep normal crash
            // reporting.
            Thread.currentThread().setUncaughtExceptionHandler(h);
        }
        assertNull(crash[0]);
    }
}
