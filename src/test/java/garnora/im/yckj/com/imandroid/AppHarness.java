package garnora.im.yckj.com.imandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import garnora.im.yckj.com.imandroid.login.util.LoginDataSpSaveUtil;
import garnora.im.yckj.com.imandroid.network.entity.login.Login1ActivityMessageResultEntity;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the server stand-in on loopback. */
public abstract class AppHarness {
    /**
     * Static and shared by every subclass in the same run, so all test classes talk to one server.
     */
    protected static AppServer server;
    /**
     * Counts accounts made in this run so each gets its own mobile number.
     */
    private static int mobiles;

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs once per subclass; starting only once keeps the URL constant, because
        // ApiEngine reads it only once.
        if (server == null) {
            // Port 0 takes any free port; the chosen one is in server.url().
            server = AppServer.start(0);
            // ApiEngine reads its base URL once, when MyApplication first starts it
            System.setProperty("imandroid.server", server.url());
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run until the condition holds (background calls come back through it). */
    protected static boolean waitFor(BooleanSupplier condition) {
        // At most 500 rounds with 10 ms sleeps, so about 5 s plus the time spent idling; a timeout
        // returns false instead of throwing.
        for (int i = 0; i < 500; i++) {
            // The looper runs before each check so that callbacks posted from background calls
            // have run by then.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Lets pending background calls land for a while. */
    protected static void settle() {
        // The condition turns true only after 600 ms, well within waitFor's limit, so its result
        // is ignored.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The next activity of the app that was started, waiting for it a while (null if none; system dialogs are passed over). */
    protected static Intent nextStarted() {
        // A one-slot array because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Each call takes an intent off the queue, so intents without a component are consumed and
        // skipped, not kept for later.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0] == null || next[0].getComponent() == null ? null : next[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            // Unchecked: if T is not the named component's class, the ClassCastException happens
            // at the caller's assignment.
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and making it visible
            // before it is returned.
            T a = Robolectric.buildActivity(c, intent).setup().get();
            // Start-up requests get time to come back before the caller looks at the screen.
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> c) {
        return open(new Intent(app(), c));
    }

    /** A new account made through the server's own endpoints (see AppServer.addUser). */
    protected static JsonObject signUp(int gender, String nickname) {
        // "139" plus the counter padded to eight digits: the first account gets 13900000001.
        String mobile = String.format("139%08d", ++mobiles);
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("gender", gender);
        u.addProperty("nickname", nickname);
        u.addProperty("birthday", "1995-01-01");
        u.addProperty("city", "成都市");
        u.addProperty("latitude", 30.6);
        u.addProperty("longitude", 104.0);
        u.addProperty("videoprice", 20);
        u.addProperty("voiceprice", 10);
        // The mobile number is added to the returned object so callers can log in or look it up by
        // it.
        JsonObject d = server.addUser(u.toString());
        d.addProperty("mobile", mobile);
        return d;
    }

    /** Saves the account as the login screen does after a successful login. */
    protected static void loginAs(JsonObject account) {
        JsonObject user = account.getAsJsonObject("user");
        // The imtoken is copied into the user object before conversion, so the saved UserBean
        // carries it.
        user.addProperty("imtoken", account.get("imtoken").getAsString());
        LoginDataSpSaveUtil.saveLoginUser(app(), account.get("token").getAsString(),
                new Gson().fromJson(user, Login1ActivityMessageResultEntity.UserBean.class));
    }

    protected static int id(JsonObject account) {
        return account.getAsJsonObject("user").get("id").getAsInt();
    }

    protected static String token(JsonObject account) {
        return account.get("token").getAsString();
    }

    /** Every text the window shows, in layout order. */
    protected static String screenText(Activity a) {
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    /**
     * A user's tap on the view, then the work it posts runs. ButterKnife's click debounce is re-armed first: it is static and
     * re-armed only by a runnable posted to the main looper, which Robolectric drops between tests.
     */
    protected static void click(View v) {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            // A static field, so the target object passed is null.
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the view up past its trigger, as a finger does at the end of a list. */
    protected static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at y 600, a small move, then a jump to 0 that crosses the trigger, and a release
        // there; each event comes 20 ms after the one before.
        float[] ys = {600, 560, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0));
        }
    }

    /** Every text the view shows, in layout order. */
    /** The position of the first row of the list that shows this text (-1 if none). */
    protected static int rowOf(AdapterView<?> list, String text) {
        Adapter a = list.getAdapter();
        // A null adapter gives -1. getView gets no view to reuse, so every row is inflated anew.
        for (int p = 0; a != null && p < a.getCount(); p++) {
            if (viewText(a.getView(p, null, list)).contains(text)) {
                return p;
            }
        }
        return -1;
    }

    protected static String viewText(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint. Each piece is followed by " | ", the format
            // that tests compare against.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                b.append(s).append(" | ");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), b);
            }
        }
    }

    /** The latest toast's text, also of a toast with its own view (ToastView, CustomToast). */
    protected static String lastToast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A toast with no view of its own falls back to the text the shadow recorded.
        if (t == null || t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder b = new StringBuilder();
        collect(t.getView(), b);
        return b.toString();
    }

    /** Saves a PNG of the window under target/screens/ (needs @GraphicsMode(NATIVE) on the class). */
    protected static void screenshot(Activity a, String name) throws IOException {
        View v = a.getWindow().getDecorView().getRootView();
        // Math.max(1, ...) because a bitmap cannot be created with a zero width or height, which
        // an unmeasured view has.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The folder is relative to the working directory the tests run in.
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** A second account that pays a real (marked-paid) order and then sends the gift to the first; the first earns income. */
    protected static void giftFrom(JsonObject to, int giftId) {
        JsonObject fan = signUp(0, "送礼人");
        // The order is made and then marked paid on the server, so the giver has a paid order
        // before sending the gift.
        server.post("/api/allpay/pay", token(fan), m("sid", 2, "tid", 1));
        server.markPaid(server.lastOrderId());
        server.post("/api/other/isGift", token(fan), m("toUserId", id(to), "giftId", giftId));
    }

    protected static JsonObject m(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys must be Strings and the arguments must come in pairs; every value is sent as its
        // toString(), and a null value throws.
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], kv[i + 1].toString());
        return o;
    }
}
