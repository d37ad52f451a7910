package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.fragment.FensiFragment;
import garnora.im.yckj.com.imandroid.main3.fragment.FollowFragment;
import garnora.im.yckj.com.imandroid.main3.fragment.VisitorsFragment;
import garnora.im.yckj.com.imandroid.vip.ToBeVipActivity;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the follows, fans and visitors lists of the "my" tab (AboutOtherActivity and its three fragments). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AboutOtherActivityTest extends AppHarness {

    /** Signs in, shows the "my" tab (MyFragment) with the account's details, taps the view and returns what it starts. */
    static Intent fromMyTab(JsonObject me, Function<MyFragment, View> view) {
        loginAs(me);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment f = new MyFragment();
        // commitNow builds the fragment's views at once, before the wait below reads tvShowID.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The ID text appears only after the account details load, and the click must wait for
        // that.
        assertTrue(waitFor(() -> ("ID:" + id(me)).equals(f.tvShowID.getText().toString())));
        click(view.apply(f));
        // Returns the intent the click started without launching it.
        return nextStarted();
    }

    static AboutOtherActivity lists(JsonObject me, Function<MyFragment, View> row) {
        return open(fromMyTab(me, row));
    }

    /** The page fragment of this class (the pager adds them in no fixed order). */
    static <F extends Fragment> F tab(AboutOtherActivity a, Class<F> tab) {
        // Returns null when no fragment of this class is attached yet.
        for (Fragment g : a.getSupportFragmentManager().getFragments()) if (tab.isInstance(g)) return tab.cast(g);
        return null;
    }

    /** The list of the tab's fragment, once the screen shows a row with this text. */
    static ListView rows(AboutOtherActivity a, Class<? extends Fragment> tab, String text) {
        Fragment f = tab(a, tab);
        // The pull-to-refresh widget wraps a ListView. The inner adapter counts the refresh header
        // as position 0.
        ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_rankList)).getRefreshableView();
        // The expected text doubles as the failure message.
        assertTrue(text, waitFor(() -> screenText(a).contains(text)));
        return lv;
    }

    /** Taps a data row (position 0 is the pull-to-refresh header) and returns the profile it opens. */
    static int tap(ListView lv, int row) {
        // The item view comes from the adapter because the click handler reads the row's view. Row
        // + 1 skips the header.
        lv.performItemClick(lv.getAdapter().getView(row + 1, null, lv), row + 1, 0);
        Intent next = nextStarted();
        assertEquals(PersonDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Returns 0 if the opened profile carries no userID extra.
        return next.getIntExtra("userID", 0);
    }

    static Object to(JsonObject u) {
        return Collections.singletonMap("toUserId", id(u));
    }

    @Test
    public void followsOpenProfile() {
        JsonObject her = signUp(1, "关注的人"), me = signUp(0, "我关注");
        // Following her puts her in my follows list.
        server.post("/api/appuser/follow", token(me), to(her));
        AboutOtherActivity a = lists(me, f -> f.llFollow);
        // The follow row opens on the follow tab. Fans open on index 1 and visitors on index 2.
        assertEquals("关注", a.tbTile.getTabAt(a.vpContainer.getCurrentItem()).getText());
        assertEquals(id(her), tap(rows(a, FollowFragment.class, "关注的人"), 0));
    }

    @Test
    public void fansOpenProfile() {
        JsonObject me = signUp(1, "被关注"), fan = signUp(0, "我的粉丝");
        server.post("/api/appuser/follow", token(fan), to(me));
        AboutOtherActivity a = lists(me, f -> f.llFensi);
        assertEquals(1, a.vpContainer.getCurrentItem());
        assertEquals(id(fan), tap(rows(a, FensiFragment.class, "我的粉丝"), 0));
    }

    @Test
    public void visitorsOpenProfile() {
        JsonObject me = signUp(1, "被访问"), guest = signUp(0, "来访者");
        // Fetching my profile with the guest's token records the guest as my visitor.
        server.post("/api/appuser/getUserInfoById", token(guest), Collections.singletonMap("userId", id(me)));
        AboutOtherActivity a = lists(me, f -> f.llVisitor);
        assertEquals(2, a.vpContainer.getCurrentItem());
        assertEquals(id(guest), tap(rows(a, VisitorsFragment.class, "来访者"), 0));
        // Visitor rows show today's date in the pattern "yyyy-MM-dd  | ", with two spaces before
        // the bar.
        assertTrue(screenText(a).contains(new java.text.SimpleDateFormat("yyyy-MM-dd  | ").format(new java.util.Date())));
    }

    @Test
    public void visitorsOfMaleNeedVip() {
        JsonObject me = signUp(0, "男会员"), guest = signUp(1, "女访客");
        server.post("/api/appuser/getUserInfoById", token(guest), Collections.singletonMap("userId", id(me)));
        AboutOtherActivity a = lists(me, f -> f.llVisitor);
        View v = tab(a, VisitorsFragment.class).getView();
        settle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.isVip_false).getVisibility());
        assertEquals("近期有14位访客来看过你", ((TextView) v.findViewById(R.id.tv_visitor_count)).getText().toString());
        // A male account without VIP sees the visitor count but not the visitor's name.
        assertFalse(screenText(a).contains("女访客"));
        click(v.findViewById(R.id.tv_toBeVip));
        assertEquals(ToBeVipActivity.class.getName(), nextStarted().getComponent().getClassName());
        Map<String, Object> buy = new HashMap<>();
        buy.put("sid", 11);
        buy.put("tid", 1);
        server.post("/api/allpay/pay", token(me), buy);
        // Once the order is paid, the account counts as VIP on the next opening.
        server.markPaid(server.lastOrderId());
        JsonObject vip = server.post("/api/appuser/getMyDetails", token(me), null);
        // The token and imtoken from the sign-up reply are copied onto the fresh details, because
        // loginAs uses this object to sign in.
        vip.add("token", me.get("token"));
        vip.add("imtoken", me.get("imtoken"));
        AboutOtherActivity b = lists(vip, f -> f.llVisitor);
        assertEquals(id(guest), tap(rows(b, VisitorsFragment.class, "女访客"), 0));
    }

    /** The list of the tab, once its refresh header and footer are gone (a pull is ignored while one shows). */
    static PullToRefreshListView idle(AboutOtherActivity a, Class<? extends Fragment> tab) {
        PullToRefreshListView p = tab(a, tab).getView().findViewById(R.id.lv_rankList);
        // Children 0 and 2 are the refresh header and footer, and a pull is ignored while either
        // shows.
        assertTrue(waitFor(() -> p.getChildAt(0).getVisibility() == View.GONE && p.getChildAt(2).getVisibility() == View.GONE));
        return p;
    }

    /** The data rows the list shows once it has settled, waiting a while for the expected number. */
    static int count(PullToRefreshListView p, int rows) {
        // The waitFor result is ignored. The caller asserts the returned count, so a wrong count
        // fails as a value mismatch, not a timeout. The minus one drops the header.
        waitFor(() -> p.getRefreshableView().getAdapter().getCount() == 1 + rows);
        settle();
        return p.getRefreshableView().getAdapter().getCount() - 1;
    }

    @Test
    public void pullDownReloadsTheFirstPage() {
        JsonObject me = signUp(1, "翻页");
        List<JsonObject> both = new java.util.ArrayList<>();
        // 21 mutual follows give a first page of 20 and one more row after a pull-up.
        for (int i = 0; i < 21; i++) {
            both.add(signUp(0, "互关" + i));
            server.post("/api/appuser/follow", token(both.get(i)), to(me));
            server.post("/api/appuser/follow", token(me), to(both.get(i)));
        }
        AboutOtherActivity a = lists(me, f -> f.llFollow);
        List<Class<? extends Fragment>> tabs = Arrays.asList(FollowFragment.class, FensiFragment.class);
        List<Integer> reloaded = new java.util.ArrayList<>();
        for (int k = 0; k < 2; k++) {
            a.tbTile.getTabAt(k).select();
            PullToRefreshListView p = idle(a, tabs.get(k));
            assertEquals(20, count(p, 20));
            // Scrolls to the last row, because a pull-up only loads more from the end of the list.
            p.getRefreshableView().setSelection(20);
            settle();
            pullUp(p);
            assertEquals(21, count(p, 21));
            // A pull-down reloads only the first page, so 21 rows drop back to 20.
            idle(a, tabs.get(k)).setRefreshing(true);
            reloaded.add(count(p, 20));
        }
        // Posting follow again removes each follow, so both lists must reload empty.
        for (JsonObject o : both) {
            server.post("/api/appuser/follow", token(o), to(me));
            server.post("/api/appuser/follow", token(me), to(o));
        }
        for (int k = 0; k < 2; k++) {
            a.tbTile.getTabAt(k).select();
            idle(a, tabs.get(k)).setRefreshing(true);
            reloaded.add(count(idle(a, tabs.get(k)), 0));
        }
        // The order is follows then fans after the first round, then the same two after
        // unfollowing.
        assertEquals("[20, 20, 0, 0]", reloaded.toString());
    }

    @Test
    public void followBackIconToggles() {
        JsonObject me = signUp(1, "回关"), fan = signUp(0, "来关注");
        server.post("/api/appuser/follow", token(fan), to(me));
        ListView lv = rows(lists(me, f -> f.llFensi), FensiFragment.class, "来关注");
        // The first click follows back and shows the red icon. The second click unfollows.
        for (int shown : new int[]{R.mipmap.follow_red, R.mipmap.follow_2}) {
            ImageView icon = lv.getAdapter().getView(1, null, lv).findViewById(R.id.img_voice);
            click(icon);
            assertEquals(shown, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The server's follow state must match the icon after each click.
            assertTrue(waitFor(() -> server.post("/api/appuser/queryisFollow", token(me), m("userId", id(fan)))
                    .get("isFollow").getAsBoolean() == (shown == R.mipmap.follow_red)));
        }
    }

    /** Opens the lists on another tab, switches to each tab (which loads it) and closes the screen before the reply. */
    @Test
    public void leavingWhileListsLoadDropsTheirReplies() {
        JsonObject me = signUp(1, "早走"), other = signUp(0, "都有");
        server.post("/api/appuser/follow", token(other), to(me));
        server.post("/api/appuser/follow", token(me), to(other));
        server.post("/api/appuser/getUserInfoById", token(other), Collections.singletonMap("userId", id(me)));
        loginAs(me);
        List<Class<? extends Fragment>> tabs = Arrays.asList(FollowFragment.class, FensiFragment.class, VisitorsFragment.class);
        StringBuilder late = new StringBuilder();
        for (int k = 0; k < 3; k++) {
            // The start position is never k, so selecting tab k after setup is what starts its
            // load.
            Intent in = new Intent(app(), AboutOtherActivity.class).putExtra("userInfo", MyHarness.bean(me)).putExtra("position", k == 0 ? 3 : 1);
            List<String> got = MyHarness.watch(tabs.get(k));
            try {
                ActivityController<AboutOtherActivity> c = Robolectric.buildActivity(AboutOtherActivity.class, in).setup();
                settle();
                // Cleared after setup, so only entries after the tab switch count.
                got.clear();
                c.get().tbTile.getTabAt(k).select();
                c.pause().stop().destroy();
                settle();
            } finally {
                // Resets the hooks in finally so they cannot reach the next iteration or later
                // tests.
                RxJavaHooks.reset();
            }
            late.append(got);
        }
        // Each of the three tabs must add "[]", meaning nothing came back after the screen closed.
        assertEquals("[][][]", late.toString());
    }

    @Test
    public void emptyListsShowNoData() {
        // This account has no follows, fans or visitors.
        AboutOtherActivity a = lists(signUp(1, "没人关注"), f -> f.llFollow);
        List<Class<? extends Fragment>> tabs = Arrays.asList(FollowFragment.class, FensiFragment.class, VisitorsFragment.class);
        for (int k = 0; k < 3; k++) {
            a.tbTile.getTabAt(k).select();
            settle();
            View v = tab(a, tabs.get(k)).getView();
            // Empty lists show the no-data image and hide the list.
            assertEquals(View.VISIBLE, v.findViewById(R.id.img_no_data).getVisibility());
            assertEquals(View.GONE, v.findViewById(R.id.lv_rankList).getVisibility());
        }
    }
}
