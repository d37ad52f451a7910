package garnora.im.yckj.com.imandroid.main0.ranks;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main0.HomeHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RanksFragmentTest extends HomeHarness {

    /** The ranking page of the home tab, switched to the ranking with this title. */
    private static Fragment ranking(JsonObject viewer, String title) {
        // Each call logs in as viewer and opens a new home screen.
        RanksFragment r = tab(home(viewer), "榜单");
        ViewPager pager = r.getView().findViewById(R.id.vp_container);
        select(r.getView().findViewById(R.id.tb_tile), title);
        // The fragment is the one the pager shows after the title is selected.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private static ListView rows(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_rankList)).getRefreshableView();
    }

    private static void give(JsonObject from, JsonObject to, int gift) {
        JsonObject g = to(to);
        g.addProperty("giftId", gift);
        // A reply type of 0 means the gift went through. Any other type fails the test here.
        assertEquals(0, server.post("/api/other/isGift", token(from), g).get("type").getAsInt());
    }

    private static JsonObject top(JsonObject viewer, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        // The first list entry is the top of the ranking of that type (0 to 3, in the order of the
        // titles below).
        return server.post("/api/appuser/getRankingList", token(viewer), t).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void weeklyCharmRankingShowsThePodiumAndTheRest() {
        JsonObject man = buy(signUp(0, "打榜男"), 4);
        JsonObject[] women = {signUp(1, "榜女一"), signUp(1, "榜女二"), signUp(1, "榜女三"), signUp(1, "榜女四")};
        int[] gifts = {5, 4, 3, 2};
        for (int i = 0; i < 4; i++) {
            give(man, women[i], gifts[i]);
        }
        Fragment week = ranking(man, "本周魅力榜");
        assertTrue(week instanceof Tab1Fragment);
        // Type 0 is the weekly charm ranking, matching the page opened above.
        JsonObject first = top(man, "0");
        TextView top1 = week.getView().findViewById(R.id.tv_show_top1);
        assertTrue(waitFor(() -> first.get("nickname").getAsString().equals(top1.getText().toString())));
        // The shown value is allConis × ratio. For example, 10 coins at ratio 2 show "魅力值 20".
        assertEquals("魅力值 " + first.get("allConis").getAsInt() * first.get("ratio").getAsInt(),
                ((TextView) week.getView().findViewById(R.id.tv_show_top1_value)).getText().toString());
        week.getView().findViewById(R.id.img_head_top1).performClick();
        assertEquals(first.get("id").getAsInt(), profileOpened());
        // The fourth woman is expected in the list below the podium, not on it.
        assertEquals(id(women[3]), openRow(rows(week), "榜女四"));
    }

    @Test
    public void wealthRankingOpensProfilesOnlyForWomen() {
        JsonObject[] men = {buy(signUp(0, "财榜男一"), 4), buy(signUp(0, "财榜男二"), 4), buy(signUp(0, "财榜男三"), 4), buy(signUp(0, "财榜男四"), 1)};
        JsonObject her = signUp(1, "看财榜女");
        for (JsonObject m : men) {
            // The fourth man gives gift 1 and the others gift 4, and he is expected below the
            // podium (position above 1).
            give(m, her, m == men[3] ? 1 : 4);
        }
        Fragment week = ranking(her, "本周财力榜");
        assertTrue(week instanceof Tab3Fragment);
        assertTrue(waitFor(() -> rowOf(rows(week), "财榜男四") > 1));
        assertTrue(((TextView) week.getView().findViewById(R.id.tv_show_top1_value)).getText().toString().startsWith("财力值"));
        View row = rows(week).getAdapter().getView(rowOf(rows(week), "财榜男四"), null, rows(week));
        assertTrue(((TextView) row.findViewById(R.id.tv_value)).getText().toString().startsWith("财力值 "));
        assertEquals(id(men[3]), openRow(rows(week), "财榜男四"));
        // The same ranking seen by a man opens no profile from a row, so nothing is started.
        Fragment seenByMan = ranking(men[0], "本周财力榜");
        assertTrue(waitFor(() -> rowOf(rows(seenByMan), "财榜男四") > 1));
        int p = rowOf(rows(seenByMan), "财榜男四");
        rows(seenByMan).performItemClick(rows(seenByMan).getAdapter().getView(p, null, rows(seenByMan)), p, 0);
        assertNull(nextStarted());
    }

    @Test
    public void podiumTapWhileARankingReloadsWaitsForItsReply() {
        JsonObject man = buy(signUp(0, "刷新男"), 4), her = signUp(1, "刷新女");
        give(man, her, 4);
        String[] titles = {"本周魅力榜", "总魅力榜", "本周财力榜", "总财力榜"};
        for (int type = 0; type < 4; type++) {
            // Charm rankings are viewed by the man and wealth rankings by her, so each page is
            // topped by the other account.
            JsonObject viewer = type < 2 ? man : her;
            Fragment page = ranking(viewer, titles[type]);
            View top1 = page.getView().findViewById(R.id.img_head_top1);
            // A click listener on the podium means the first load has finished.
            assertTrue(waitFor(top1::hasOnClickListeners));
            ((PullToRefreshListView) page.getView().findViewById(R.id.lv_rankList)).setRefreshing(true);
            // The first tap comes while the reload is pending. After settling, the second tap must
            // open the top of the new reply.
            top1.performClick(); // the reload has emptied the list until its reply
            settle();
            top1.performClick();
            assertEquals(top(viewer, "" + type).get("id").getAsInt(), profileOpened());
        }
    }

    @Test
    public void rankingsThatArriveAfterTheScreenClosedAreDropped() {
        ListView[] gone = new ListView[3];
        // Every ranking request is sent while the server is held, so all replies come after
        // destroy.
        synchronized (server) { // no ranking is answered until the screen has closed
            loginAs(signUp(0, "离开男"));
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            select(screen.get().findViewById(R.id.tb_tile), "本周财力榜");
            FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.get().findViewById(R.id.vp_container)).getAdapter();
            for (int i = 0; i < gone.length; i++) {
                gone[i] = rows(pages.getItem(i));
            }
            // The screen is destroyed before any ranking reply is delivered.
            screen.pause().stop().destroy();
        }
        settle();
        for (ListView rows : gone) {
            // A reply arriving after destroy must not give any of the lists an adapter.
            assertNull(rows.getAdapter());
        }
    }
}
