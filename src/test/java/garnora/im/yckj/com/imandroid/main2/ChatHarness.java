package garnora.im.yckj.com.imandroid.main2;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import android.content.Intent;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatActivity;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatYcActivity;
import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.robolectric.Shadows.shadowOf;

/** Chat-area helpers: accounts with diamonds, the News tab, messages from other users. */
public abstract class ChatHarness extends AppHarness {

    /** A new account that bought the 60-diamond product (paid through the billing stand-in). */
    protected static JsonObject withDiamonds(int gender, String nickname) {
        JsonObject a = signUp(gender, nickname);
        Map<String, Object> order = new HashMap<>();
        // The order is marked paid right after it is made, so lastOrderId refers to this account's
        // order.
        order.put("sid", 1);
        order.put("tid", 1);
        server.post("/api/allpay/pay", token(a), order);
        server.markPaid(server.lastOrderId());
        return a;
    }

    protected static int diamonds(JsonObject a) {
        // rechargecoins is the diamond balance.
        return server.post("/api/appuser/getMyDetails", token(a), null).getAsJsonObject("user").get("rechargecoins").getAsInt();
    }

    /** Logs the account in and opens the main screen (the IM connects on resume). */
    protected static MainActivity main(JsonObject me) {
        loginAs(me);
        return open(MainActivity.class);
    }

    protected static NewsFragment news(FragmentActivity a) {
        // Only the activity's own fragment manager is searched, not child managers.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) return (NewsFragment) f;
        }
        throw new AssertionError("no NewsFragment");
    }

    /** The News tab's conversation list. */
    protected static ListView list(NewsFragment f) {
        return f.getView().findViewById(R.id.swipe);
    }

    /** Text of every visible view under v. */
    protected static String text(View v) {
        // Views are laid out at 1080×1920 first, since lists create their rows only after layout
        // and would otherwise give no text.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each text is followed by " | ". For example, texts "a" and "b" give "a | b | ".
        if (v instanceof android.widget.TextView) b.append(((android.widget.TextView) v).getText()).append(" | ");
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    /** Another user sends this client a text. */
    protected static void textFrom(JsonObject sender, String s) {
        // The text arrives as a private message from the sender's id, as if received over the
        // network.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "" + id(sender), TextMessage.obtain(s));
    }

    protected static boolean balanceDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof InsufficientBalanceDialog && d.isShowing();
    }

    protected static PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** Opens the chat with peer from peer's profile (message button), on the main screen of me. */
    protected static ChatYcActivity chat(JsonObject me, JsonObject peer) {
        main(me);
        PersonDetailsActivity p = open(new Intent(app(), PersonDetailsActivity.class).putExtra("userID", id(peer)));
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        click(p, R.id.img_msg);
        return open(nextStarted());
    }

    /** The chat body (the conversation fragment's view). */
    protected static View body(ChatYcActivity chat) {
        return chat.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** What the chat's message list shows. */
    protected static String shown(ChatYcActivity chat) {
        return text(body(chat).findViewById(R.id.rc_list));
    }

    /** The next started activity of the given class (others started before it are passed over). */
    protected static Intent started(Class<?> c) {
        Intent[] i = new Intent[1];
        // Intents for other classes are consumed and dropped. If waitFor gives up, the last polled
        // intent is returned, which may be null or of another class.
        waitFor(() -> (i[0] = shadowOf(app()).getNextStartedActivity()) != null && i[0].getComponent() != null
                && i[0].getComponent().getClassName().equals(c.getName()));
        return i[0];
    }

    /** Taps the view (and lets the frame end, as ButterKnife's click debouncing waits for it). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper lets posted work finish before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RongIMClient.OnReceiveMessageListener kitListener;

    /**
     * Opens the older chat window (ChatActivity) with peer as me. It puts its own IMLib receive listener in place of
     * the kit's; the end of the test gives the kit's back, so later tests in this JVM still receive messages.
     */
    protected static ActivityController<ChatActivity> chatWindow(JsonObject me, JsonObject peer) {
        loginAs(me);
        // The kit's listener is read (null only reads) before ChatActivity replaces it.
        kitListener = receiveListener(null);
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, new Intent(app(), ChatActivity.class)
                .putExtra("targetid", "" + id(peer)).putExtra("message_type", Conversation.ConversationType.PRIVATE)).setup();
        settle();
        return c;
    }

    @After
    public void giveTheKitItsReceiveListener() {
        // A restore happens only after chatWindow ran. Resetting to null keeps a later test from
        // restoring a stale listener.
        if (kitListener != null) receiveListener(kitListener);
        kitListener = null;
    }

    /** IMLib's receive listener, after setting it to l unless l is null. */
    private static RongIMClient.OnReceiveMessageListener receiveListener(RongIMClient.OnReceiveMessageListener l) {
        try {
            // sReceiveListener is a private static field, so it is reached by reflection with a
            // null instance.
            java.lang.reflect.Field f = RongIMClient.class.getDeclaredField("sReceiveListener");
            f.setAccessible(true);
            if (l != null) f.set(null, l);
            return (RongIMClient.OnReceiveMessageListener) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
