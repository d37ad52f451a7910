package garnora.im.yckj.com.imandroid.main3;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Both accounts are made fresh for this test, so every count below comes only from the follow and
 * the gifts set up here.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends MyHarness {
    @Test
    public void myTabShowsTheAccountsData() {
        JsonObject me = signUp(1, "小美");
        JsonObject fan = signUp(0, "粉丝");
        // The fan follows me, so my own follow count stays 0 and my follower count becomes 1.
        server.post("/api/appuser/follow", token(fan), m("toUserId", id(me)));
        giftFrom(me, 2);
        MainActivity main = myTab(me);
        assertEquals("小美", text(main, R.id.t));
        assertEquals("LV.1", text(main, R.id.tv_level));
        assertEquals("0", text(main, R.id.tv_show_followCount));
        assertEquals("1", text(main, R.id.tv_show_toCount));
        // 20 is the balance giftFrom(me, 2) leaves on the account.
        assertEquals("20", text(main, R.id.tv_show_diamonds));
        assertEquals(main.getString(R.string.not_vip), text(main, R.id.tv_show_deadTime));
        assertEquals("20钻石/分钟", text(main, R.id.tv_videoPrice));
        assertEquals("10钻石/分钟", text(main, R.id.tv_voicePrice));
    }

    @Test
    public void callAndMessageSwitchesAreHeldByTheServer() {
        JsonObject me = signUp(1, "开关");
        MainActivity main = myTab(me);
        tap(main, R.id.ll_item_sw_right_video);
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_item_sw_right_video).isSelected()));
        tap(main, R.id.ll_item_sw_right_msg);
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_item_sw_right_msg).isSelected()));
        // getCurrent() takes the drawable the selector shows in the selected state, so this checks
        // the colour actually drawn.
        assertEquals(0xFFFFD54F, ((android.graphics.drawable.GradientDrawable) main.findViewById(R.id.ll_item_sw_right_msg).getBackground().getCurrent()).getColor().getDefaultColor());
        tap(main, R.id.sw_voice);
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_item_sw_right).isSelected()));
        // The server's flags are read back to prove each tap was sent, not only drawn.
        JsonObject u = user(me);
        assertEquals(1, u.get("closevideocall").getAsInt());
        assertEquals(1, u.get("closemsgcharge").getAsInt());
        assertEquals(1, u.get("closevoicecall").getAsInt());
        // Turning video back on must change only its own flag; the message flag stays 1.
        tap(main, R.id.ll_item_sw_left_video);
        assertTrue(waitFor(() -> main.findViewById(R.id.ll_item_sw_left_video).isSelected()));
        assertEquals(0, user(me).get("closevideocall").getAsInt());
        assertEquals(1, user(me).get("closemsgcharge").getAsInt());
    }
}
