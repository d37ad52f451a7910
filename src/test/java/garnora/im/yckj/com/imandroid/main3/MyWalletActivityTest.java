package garnora.im.yckj.com.imandroid.main3;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import rx.plugins.RxJavaHooks;
import java.util.Collections;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest extends MyHarness {
    private static MyWalletActivity wallet(JsonObject me) {
        MainActivity main = myTab(me);
        tap(main, R.id.rl_my_wallet);
        return open(started(MyWalletActivity.class));
    }

    @Test
    public void walletShowsIncomeAndSpending() {
        JsonObject me = signUp(0, "钱包");
        server.post("/api/allpay/pay", token(me), m("sid", 2, "tid", 1));
        server.markPaid(server.lastOrderId());
        JsonObject her = signUp(1, "收礼");
        server.post("/api/other/isGift", token(me), m("toUserId", id(her), "giftId", 1));
        MyWalletActivity a = wallet(me);
        // The two lists load separately, so both are awaited together; the trailing '|' pins each
        // whole title.
        assertTrue(waitFor(() -> rows(a.lvShowDetails.getRefreshableView()).contains("充值300钻石|")
                && rows(a.lvShowDetailsPay.getRefreshableView()).contains("送出礼物玫瑰|")));
        assertTrue(rows(a.lvShowDetails.getRefreshableView()).contains("+300"));
        assertTrue(rows(a.lvShowDetailsPay.getRefreshableView()).contains("-10"));
        // 290 = the +300 recharge − the 10 spent on the rose.
        assertEquals("290", text(a, R.id.tv_show_own_diamond));
        assertEquals(View.GONE, a.findViewById(R.id.ll_female_income).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void femaleWalletKeepsWithdrawalsNotSpending() {
        JsonObject her = signUp(1, "提现过");
        server.post("/api/allpay/pay", token(her), m("sid", 1, "tid", 1));
        server.markPaid(server.lastOrderId());
        JsonObject him = signUp(0, "收她礼物");
        server.post("/api/other/isGift", token(her), m("toUserId", id(him), "giftId", 1));
        giftFrom(her, 2);
        String mobile = her.get("mobile").getAsString();
        server.post("/api/withdrawalController/sendcode", null, m("mobile", mobile));
        server.post("/api/withdrawalController/saveWithdrawal", token(her), m("code", server.lastSmsCode(mobile), "number", 5,
                "account", "her@alipay", "name", "她", "statue", 1));
        // The hook is set before the wallet opens so its first requests are counted. It is reset
        // in finally so a failed wait cannot leave it on for later tests.
        List<String> got = watch(MyWalletActivity.class);
        MyWalletActivity a;
        try {
            a = wallet(her);
            // Waits for five delivered results, then settles so the lists bind them.
            assertTrue(waitFor(() -> got.size() == 5));
            settle();
        } finally {
            RxJavaHooks.reset();
        }
        // The pay-or-income result must be delivered exactly once.
        assertEquals(1, Collections.frequency(got, "DiamonPayOrIncomeEntity"));
        String pay = rows(a.lvShowDetailsPay.getRefreshableView());
        // This wallet must list the withdrawal under spending, not the gift she sent.
        assertTrue(pay, pay.contains(a.getString(R.string.withdraw_to) + "her@alipay|") && !pay.contains("送出礼物"));
        // '|' is not a date pattern letter, so it stays literal and matches the separator rows()
        // adds. The date uses the default time zone.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd |").format(new java.util.Date());
        assertTrue(pay.contains(day) && rows(a.lvShowDetails.getRefreshableView()).contains(day));
        assertEquals("15", text(a, R.id.tv_show_own_diamond));
        assertEquals("20", text(a, R.id.tv_show_count));
        tap(a, R.id.ll_didi);
        started(WithdrawActivity.class);
    }

    @Test
    public void guildMemberOpensTheCardWithdrawal() {
        // The account has a ghid from the start, so the wallet takes the guild path.
        JsonObject her = server.addUser("{\"mobile\":\"13700000001\",\"gender\":1,\"nickname\":\"公会\",\"ghid\":\"1\"}");
        // With a ghid, the withdraw row opens WithdrawGhzbActivity instead of WithdrawActivity.
        tap(wallet(her), R.id.ll_didi);
        open(started(WithdrawGhzbActivity.class));
    }
}
