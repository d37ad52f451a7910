package garnora.im.yckj.com.imandroid.main3;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Diamond recharge from the wallet, and the pay flow for VIP and non-VIP accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondInvestActivityTest extends MyHarness {
    @Test
    public void rechargeStaysUnpaidUntilTheOrderIsPaid() {
        JsonObject me = signUp(0, "充值");
        MainActivity main = myTab(me);
        tap(main, R.id.rl_my_wallet);
        // The wallet gets its own controller so it can be restarted later to reload the balance.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, started(MyWalletActivity.class)).setup();
        settle();
        assertEquals("0", text(wallet.get(), R.id.tv_show_own_diamond));
        tap(wallet.get(), R.id.ll_didi);
        DiamondInvestActivity invest = open(started(DiamondInvestActivity.class));
        GridView products = invest.gvShowDiamondInvest.getRefreshableView();
        // The product grid loads asynchronously and has four products.
        assertTrue(waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 4));
        assertTrue(rows(products).contains("300钻石"));
        // Position 1 is the product whose payment later shows 300 in the wallet.
        products.performItemClick(null, 1, 1);
        PayActivity pay = open(started(PayActivity.class));
        ListView methods = (ListView) pay.findViewById(R.id.lv_show_pay_config);
        assertTrue(waitFor(() -> methods.getAdapter() != null && methods.getAdapter().getCount() == 2));
        // Keeps the previous order id, so a new id proves that choosing a pay method created an
        // order.
        String before = server.lastOrderId();
        methods.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> server.lastOrderId() != null && !server.lastOrderId().equals(before)));
        settle();
        assertEquals(0, user(me).get("rechargecoins").getAsInt());
        // Restarting the wallet reloads the balance, which must still be 0 while the order is
        // unpaid.
        wallet.pause().stop().restart().start().resume();
        settle();
        assertEquals("0", text(wallet.get(), R.id.tv_show_own_diamond));
        server.markPaid(server.lastOrderId());
        wallet.pause().stop().restart().start().resume();
        assertTrue(waitFor(() -> "300".equals(text(wallet.get(), R.id.tv_show_own_diamond))));
    }

    @Test
    public void payMethodsTakeTheProductChosenAndVipHidesTheVipEntry() {
        JsonObject me = signUp(0, "已是会员");
        server.post("/api/allpay/pay", token(me), m("sid", 11, "tid", 1));
        server.markPaid(server.lastOrderId());
        me.add("user", user(me));
        loginAs(me);
        DiamondInvestActivity invest = open(DiamondInvestActivity.class);
        // A VIP account does not see the VIP entry.
        assertEquals(android.view.View.GONE, invest.findViewById(R.id.ll_to_be_vip).getVisibility());
        GridView products = invest.gvShowDiamondInvest.getRefreshableView();
        assertTrue(waitFor(() -> products.getAdapter() != null));
        products.performItemClick(null, 3, 3);
        // The product at position 3 goes to PayActivity as productId 4.
        assertEquals(4, started(PayActivity.class).getIntExtra("productId", 0));
        JsonObject plain = signUp(0, "非会员");
        loginAs(plain);
        DiamondInvestActivity other = open(DiamondInvestActivity.class);
        assertNotEquals(android.view.View.GONE, other.findViewById(R.id.ll_to_be_vip).getVisibility());
        tap(other, R.id.ll_to_be_vip);
        started(garnora.im.yckj.com.imandroid.vip.ToBeVipActivity.class);
    }
}
