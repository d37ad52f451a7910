package garnora.im.yckj.com.imandroid.main2.chatwindow.Listener;

import android.media.AudioManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.ChatHarness;
import garnora.im.yckj.com.imandroid.main2.chatwindow.AudioActivity;
import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Incoming and outgoing one-to-one calls. In these tests the first argument of signUp is 0 for the
 * male account and 1 for the female one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalReceiveCallListenerTest extends ChatHarness {

    @Test
    public void aCallFromAnotherUserIsOfferedAndAcceptedIntoTheCallScreen() {
        JsonObject me = signUp(1, "小红"), him = signUp(0, "小明");
        main(me);
        // The caller id goes in as a string, so the int id is turned into text with "" +.
        RongCallClient.getInstance().ringFrom("" + id(him), RongCallCommon.CallMediaType.AUDIO);
        SingleCallActivity screen = open(started(SingleCallActivity.class));
        // The popup appears asynchronously and popup() can be null until it is built, so the null
        // check comes before isShowing.
        assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
        popup().getContentView().findViewById(R.id.img_receive_call).performClick();
        assertFalse(popup().isShowing());
        AudioActivity call = open(started(AudioActivity.class));
        TextView time = call.findViewById(R.id.tv_show_status_and_time);
        // The status text only turns into a mm:ss time once the call connects, so this match
        // proves the timer started.
        assertTrue(waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d")));
        call.findViewById(R.id.img_hungUp).performClick();
        assertTrue(waitFor(() -> "通话已结束".equals(lastToast())));
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(waitFor(screen::isFinishing)); // CallKit's screen closes with the call taken on the popup
    }

    @Test
    public void theCallScreensSpeakerMuteGiftAndAlbumButtons() {
        main(signUp(1, "小红"));
        RongCallClient.getInstance().ringFrom("" + id(signUp(0, "小明")), RongCallCommon.CallMediaType.AUDIO);
        assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
        popup().getContentView().findViewById(R.id.img_receive_call).performClick();
        AudioActivity call = open(started(AudioActivity.class));
        // The call screen's speaker and mute buttons switch this app-wide AudioManager state.
        AudioManager audio = app().getSystemService(AudioManager.class);
        ImageView speaker = call.findViewById(R.id.img_hands_free), mute = call.findViewById(R.id.img_silence);
        // Each click toggles its button. One click each turns speaker and mute on, and the icon
        // without the _2 suffix marks the on state.
        click(speaker);
        click(mute);
        assertTrue(audio.isSpeakerphoneOn() && audio.isMicrophoneMute());
        assertEquals(R.mipmap.hands_free, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.silence, shadowOf(mute.getDrawable()).getCreatedFromResId());
        click(speaker);
        click(mute);
        assertFalse(audio.isSpeakerphoneOn() || audio.isMicrophoneMute());
        assertEquals(R.mipmap.hands_free_2, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.silence_2, shadowOf(mute.getDrawable()).getCreatedFromResId());

        click(call.findViewById(R.id.img_gift_choose));
        GridView gifts = call.findViewById(R.id.rv_show_gift);
        assertTrue(gifts.isShown());
        assertEquals(30, gifts.getAdapter().getCount());
        click(call.findViewById(R.id.img_album_choose));
        assertTrue(call.findViewById(R.id.gv_show_Photo).isShown() && !gifts.isShown());
        click(call.findViewById(R.id.tv_backup));
        assertTrue(call.findViewById(R.id.ll_Base_bottom).isShown() && !call.findViewById(R.id.gv_show_Photo).isShown());
        // Ends the call this test left open so no session is left behind.
        RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
    }

    @Test
    public void refusingTheOfferEndsTheCall() {
        main(signUp(1, "小红"));
        RongCallClient.getInstance().ringFrom("" + id(signUp(0, "小明")), RongCallCommon.CallMediaType.VIDEO);
        assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
        // Refusing is tested on a video call, and it must leave no call session.
        popup().getContentView().findViewById(R.id.img_refuse_call).performClick();
        assertFalse(popup().isShowing());
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    /** CallKit's incoming-call screen: a male account accepts only after the server's balance check. */
    @Test
    public void aMaleAccountAcceptsOnlyWithEnoughDiamonds() {
        JsonObject her = signUp(1, "小红"), poor = signUp(0, "小明");
        main(poor);
        RongCallClient.getInstance().ringFrom("" + id(her), RongCallCommon.CallMediaType.AUDIO);
        SingleCallActivity screen = open(started(SingleCallActivity.class));
        accept(screen).performClick();
        // Without enough diamonds the balance dialog shows instead of an answer, and the accept
        // button stays enabled for another try.
        assertTrue(waitFor(ChatHarness::balanceDialogShown));
        assertTrue(accept(screen).isEnabled());

        // Signs in as a second male account that has diamonds, and the same caller rings again.
        main(withDiamonds(0, "阿强"));
        RongCallClient.getInstance().ringFrom("" + id(her), RongCallCommon.CallMediaType.AUDIO);
        SingleCallActivity rich = open(started(SingleCallActivity.class));
        accept(rich).performClick();
        // The accept button turning disabled is the sign that the balance check passed and the
        // call was answered.
        assertTrue(waitFor(() -> !accept(rich).isEnabled()));
        assertNotNull(RongCallClient.getInstance().getCallSession());
        RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
        assertTrue(waitFor(rich::isFinishing));
        assertTrue(waitFor(() -> !popup().isShowing())); // the popup closes with the call taken on CallKit's screen
    }

    @Test
    public void aCallPlacedThroughTheCallScreenStopsItsTimerWhenItEnds() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        // Places the call from the signed-in account to her, started from the context main
        // returns.
        AudioActivity.start(id(her), main(me));
        AudioActivity call = open(started(AudioActivity.class));
        assertEquals("" + id(her), RongCallClient.getInstance().getCallSession().getTargetId());
        // The other side answering connects the call and starts the timer.
        RongCallClient.getInstance().answerFromRemote(true);
        TextView time = call.findViewById(R.id.tv_show_status_and_time);
        assertTrue(waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d")));
        call.findViewById(R.id.img_hungUp).performClick();
        assertTrue(waitFor(() -> "通话已结束".equals(lastToast())));
        String shown = time.getText().toString();
        // Three seconds is enough for a running mm:ss timer to tick, so unchanged text proves it
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void aCallAfterTheLastScreenClosedPutsNoPopupOnItsWindow() {
        loginAs(signUp(1, "小红"));
        // The only activity is created and destroyed so that no screen is left when the call
        // arrives.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        RongCallClient.getInstance().ringFrom("" + id(signUp(0, "小明")), RongCallCommon.CallMediaType.AUDIO);
        settle();
        assertTrue(popup() == null || !popup().isShowing());
    }

    /**
     * Finds the accept button by position: the second child of the content view's first child. Any
     * change to that layout breaks this lookup.
     */
    private static Button accept(SingleCallActivity screen) {
        return (Button) ((LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }
}
