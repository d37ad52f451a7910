package garnora.im.yckj.com.imandroid.main0;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonObject;

import java.time.Duration;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of MainActivity for a signed-in account, and what a user does on its lists. */
public abstract class HomeHarness extends AppHarness {

    /**
     * Returns the HomeFragment among the support fragments once MainActivity opens, and fails the
     * test if there is none.
     */
    protected static HomeFragment home(JsonObject account) {
        loginAs(account);
        MainActivity a = open(MainActivity.class);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the home sub-tab with this title and returns the page it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(HomeFragment home, String title) {
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        select(home.getView().findViewById(R.id.tablayout), title);
        // The result is only used to check which page type is shown.
        return (T) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Taps the tab with this title. */
    protected static void select(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                ((View) tabs.getTabAt(i).view).performClick();
                // Lets the pager and its fragments update before callers read the current item.
                settle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The account, once it has bought this catalogue product (diamonds or VIP) through the billing stand-in. */
    protected static JsonObject buy(JsonObject account, int product) {
        // Places an order and then marks the newest order paid. The two calls must run back to
        // back so lastOrderId is this order.
        server.post("/api/allpay/pay", token(account), pay(product));
        server.markPaid(server.lastOrderId());
        return account;
    }

    private static JsonObject pay(int product) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", product);
        o.addProperty("tid", 1);
        return o;
    }

    protected static JsonObject to(JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("toUserId", id(account));
        return o;
    }

    protected static String nick(JsonObject account) {
        return account.getAsJsonObject("user").get("nickname").getAsString();
    }

    /** Taps the row that shows this text and returns the userID of the profile screen it opens. */
    protected static int openRow(AdapterView<?> list, String text) {
        int p = rowOf(list, text);
        // Builds the row's view through the adapter so performItemClick gets a real view for
        // position p.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
        return profileOpened();
    }

    protected static int profileOpened() {
        Intent i = nextStarted();
        assertEquals(PersonDetailsActivity.class.getName(), i.getComponent().getClassName());
        // A profile started without a userID extra returns -1, not 0.
        return i.getIntExtra("userID", -1);
    }

    /** Lets the app's own delays (Handler.postDelayed) run out. */
    protected static void later(int seconds) {
        // Advances the main looper's clock so tasks posted with postDelayed within these seconds
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }
}
