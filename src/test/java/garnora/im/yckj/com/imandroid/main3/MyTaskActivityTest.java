package garnora.im.yckj.com.imandroid.main3;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MyTaskActivityTest extends MyHarness {
    /**
     * Saved so the JVM-wide default locale can be restored for later tests.
     */
    private Locale locale;

    @Before
    public void chinese() {
        locale = Locale.getDefault();
        // The qualifier switches only resources; the default Locale is set separately and undone
        // in restore().
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
    }

    private static MyTaskActivity task(JsonObject me) {
        tap(myTab(me), R.id.ll_my_task);
        return open(started(MyTaskActivity.class));
    }

    /** Today's slot of the week (Monday first). */
    private static View today(MyTaskActivity a) {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; adding 5 mod 7 maps Monday(2) to 0 and
        // Sunday(1) to 6. For example, Wednesday(4) gives 9 % 7 = 2.
        int w = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_show_sign);
        // The week list binds after its data loads, so the holder may not exist yet.
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(w) != null));
        return rv.findViewHolderForAdapterPosition(w).itemView;
    }

    @Test
    public void dailySignInMarksToday() {
        JsonObject me = signUp(0, "签到");
        MyTaskActivity a = task(me);
        assertEquals("今天", ((android.widget.TextView) today(a).findViewById(R.id.tv_weekDay)).getText().toString());
        tap(a.tvSign);
        assertTrue(waitFor(() -> "今日已签到".equals(a.tvSign.getText().toString())));
        // Once signed, the button stays disabled for the day.
        assertFalse(a.tvSign.isClickable());
        // The reward is read from the server rather than fixed, and the toast must name that same
        // amount.
        int coins = user(me).get("rechargecoins").getAsInt();
        assertTrue(lastToast(), lastToast().equals("签到成功，获得" + coins + "钻石"));
        assertEquals("+" + coins, ((android.widget.TextView) today(a).findViewById(R.id.tv_sign)).getText().toString());
    }

    @Test
    public void dailySignInMarksTodayOnAnEnglishDevice() {
        // Overrides the CHINA default from chinese(). "今天" must still show, so the today label
        // must not depend on the device language.
        Locale.setDefault(Locale.US);
        dailySignInMarksToday();
    }

    @Test
    public void vipBonusShowsAndHostsSeeNoVipOffer() {
        JsonObject me = signUp(0, "会员签到");
        // After this order is paid, signing in must show the extra +5 in today's slot.
        server.post("/api/allpay/pay", token(me), m("sid", 11, "tid", 1));
        server.markPaid(server.lastOrderId());
        MyTaskActivity a = task(me);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_toBeVip).getVisibility());
        tap(a.tvSign);
        assertTrue(waitFor(() -> today(a).findViewById(R.id.tv_sign_extra).getVisibility() == View.VISIBLE));
        assertEquals("+5", ((android.widget.TextView) today(a).findViewById(R.id.tv_sign_extra)).getText().toString());
        // The account made with 1 must get no VIP offer row.
        MyTaskActivity host = task(signUp(1, "主播"));
        assertEquals(View.GONE, host.findViewById(R.id.ll_toBeVip).getVisibility());
    }
}
