package garnora.im.yckj.com.imandroid.main3;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import garnora.im.yckj.com.imandroid.AppHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the gifts the account received, opened from the "my" tab's gift row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReceiveGiftActivityTest extends AppHarness {

    static void give(JsonObject from, JsonObject to, int giftId) {
        Map<String, Object> b = new HashMap<>();
        b.put("toUserId", id(to));
        b.put("giftId", giftId);
        // Fails at once if the server refuses a gift, rather than later as a missing row.
        assertEquals(0, server.post("/api/other/isGift", token(from), b).get("type").getAsInt());
    }

    @Test
    public void receivedGiftsShow() {
        JsonObject me = signUp(1, "收礼物"), giver = signUp(0, "送礼物");
        Map<String, Object> buy = new HashMap<>();
        buy.put("sid", 1);
        buy.put("tid", 1);
        // The paid purchase gives the giver the balance for the three gifts below.
        server.post("/api/allpay/pay", token(giver), buy);
        server.markPaid(server.lastOrderId());
        give(giver, me, 1);
        give(giver, me, 1);
        give(giver, me, 2);
        // The received-gifts row is the parent of list2Title1 on the My tab.
        ReceiveGiftActivity a = open(AboutOtherActivityTest.fromMyTab(me, f -> (View) f.list2Title1.getParent()));
        assertEquals("收到的礼物", a.tvTitleName.getText().toString());
        // Gifts of the same kind are grouped: two roses show as "x 2". The " |" is the separator
        // screenText adds after each text.
        assertTrue(waitFor(() -> screenText(a).contains("玫瑰 |  x 2") && screenText(a).contains("棒棒糖 |  x 1")));
        a.swGift.setPressed(true);
        click(a.swGift);
        // Toggling the switch hides the gift grid.
        assertEquals(View.GONE, a.pullRefreshGridShowGift.getVisibility());
    }
}
