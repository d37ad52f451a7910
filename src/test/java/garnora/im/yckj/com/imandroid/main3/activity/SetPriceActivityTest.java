package garnora.im.yckj.com.imandroid.main3.activity;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.MyHarness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetPriceActivityTest extends MyHarness {
    private static SetPriceActivity openRow(MainActivity main, int priceId) {
        // The tappable row is the price text's parent.
        tap((View) main.findViewById(priceId).getParent());
        return open(started(SetPriceActivity.class));
    }

    @Test
    public void videoAndVoicePricesAreSetFromTheMyTab() {
        JsonObject me = signUp(1, "定价");
        // Set beforehand so the end of the test can show that saving prices leaves this flag
        // alone.
        server.post("/api/appuser/videoAndVoiceSetting", token(me), m("setClosemsgcharge", 1));
        MainActivity main = myTab(me);
        SetPriceActivity video = openRow(main, R.id.tv_videoPrice);
        assertEquals("视频聊天资费", text(video, R.id.tv_titleName));
        assertEquals("20", text(video, R.id.et_price));
        type(video, R.id.et_price, "25");
        tap(video, R.id.tv_withdraw);
        assertTrue(waitFor(video::isFinishing));
        assertEquals("保存成功", lastToast());
        // The My tab reloads on resume, which is how the new price reaches it.
        backToMain();
        assertEquals("25钻石/分钟", text(main, R.id.tv_videoPrice));
        SetPriceActivity voice = openRow(main, R.id.tv_voicePrice);
        assertEquals("语音聊天资费", text(voice, R.id.tv_titleName));
        type(voice, R.id.et_price, "15");
        tap(voice, R.id.tv_withdraw);
        assertTrue(waitFor(voice::isFinishing));
        JsonObject u = user(me);
        assertEquals(25, u.get("videoprice").getAsInt());
        assertEquals(15, u.get("voiceprice").getAsInt());
        assertEquals(1, u.get("closemsgcharge").getAsInt());
    }

    @Test
    public void priceIsCappedByLevelAndUnchangedPriceSendsNothing() {
        JsonObject me = signUp(1, "封顶");
        MainActivity main = myTab(me);
        SetPriceActivity video = openRow(main, R.id.tv_videoPrice);
        // At this account's level, the video maximum is 30.
        assertEquals("30钻石/分钟", text(video, R.id.tv_max));
        type(video, R.id.et_price, "99");
        // Typing past the maximum clamps the field to 30.
        assertEquals("30", text(video, R.id.et_price));
        tap(video, R.id.tv_withdraw);
        assertTrue(waitFor(video::isFinishing));
        assertEquals(30, user(me).get("videoprice").getAsInt());
        SetPriceActivity voice = openRow(main, R.id.tv_voicePrice);
        assertEquals("20钻石/分钟", text(voice, R.id.tv_max));
        // The voice price is unchanged, so saving sends nothing and the screen stays open.
        tap(voice, R.id.tv_withdraw);
        // Lets any response arrive before checking that the screen did not finish.
        settle();
        assertTrue(!voice.isFinishing());
    }
}
