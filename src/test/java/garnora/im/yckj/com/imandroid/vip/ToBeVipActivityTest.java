package garnora.im.yckj.com.imandroid.vip;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.MyHarness;
import garnora.im.yckj.com.imandroid.main3.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Buying VIP from the "my" tab: the state changes only after the server marks the order paid, and
 * a lifetime member is not sent to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class ToBeVipActivityTest extends MyHarness {
    /**
     * Opens the VIP screen from the tab and waits until its three plans and the user's name have
     * loaded, so the taps that follow hit real items.
     */
    private static ToBeVipActivity vipScreen(MainActivity main) {
        tap(main, R.id.rl_VIP);
        ToBeVipActivity vip = open(started(ToBeVipActivity.class));
        GridView plans = (GridView) vip.findViewById(R.id.gv_show_vip);
        assertTrue(waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3 && !text(vip, R.id.tv_name).isEmpty()));
        return vip;
    }

    @Test
    public void vipPurchaseStaysUnpaidUntilTheOrderIsPaid() {
        JsonObject me = signUp(0, "买会员");
        MainActivity main = myTab(me);
        ToBeVipActivity vip = vipScreen(main);
        assertEquals(vip.getString(R.string.not_vip), text(vip, R.id.tv_vip_state));
        ((GridView) vip.findViewById(R.id.gv_show_vip)).performItemClick(null, 0, 0);
        PayActivity pay = open(started(PayActivity.class));
        ListView methods = (ListView) pay.findViewById(R.id.lv_show_pay_config);
        assertTrue(waitFor(() -> methods.getAdapter() != null && methods.getAdapter().getCount() == 2));
        // The earlier order id is kept so the wait below needs a new order, not one left from
        // before.
        String before = server.lastOrderId();
        // Picks position 1 of the two pay methods.
        methods.performItemClick(null, 1, 1);
        assertTrue(waitFor(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before)));
        backToMain();
        // An unpaid order leaves the tab showing not_vip.
        assertEquals(main.getString(R.string.not_vip), text(main, R.id.tv_show_deadTime));
        server.markPaid(server.lastOrderId());
        backToMain();
        // A paid plan is expected to run 30 days from today, shown as yyyy-MM-dd in the default
        // zone.
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(waitFor(() -> (until + "到期").equals(text(main, R.id.tv_show_deadTime))));
        assertTrue(text(vipScreen(main), R.id.tv_vip_state).startsWith(until));
    }

    @Test
    public void lifetimeVipIsNotSentToPayment() {
        JsonObject me = signUp(0, "永久");
        // The order is made and paid on the server before the screen opens, so the account is
        // already a member when it loads.
        server.post("/api/allpay/pay", token(me), m("sid", 13, "tid", 1));
        server.markPaid(server.lastOrderId());
        ToBeVipActivity vip = vipScreen(myTab(me));
        ((GridView) vip.findViewById(R.id.gv_show_vip)).performItemClick(null, 0, 0);
        // Tapping a plan must start no activity at all, not even PayActivity.
        assertNull(nextStarted());
    }
}
