package garnora.im.yckj.com.imandroid.main3;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" area's test helpers: the My tab of a logged-in account, taps, dialogs, the image picker's answer. */
public abstract class MyHarness extends AppHarness {
    /**
     * Static, so backToMain() cycles the same controller myTab() started; only the latest main
     * screen is kept.
     */
    private static ActivityController<MainActivity> mainScreen;

    /** Logs the account in, starts the main screen and taps its "我的" tab until the profile shows. */
    protected static MainActivity myTab(JsonObject account) {
        loginAs(account);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // Lets pending work finish before the tab is tapped. The tab bar's third child is the "我的"
        // tab.
        settle();
        ((ViewGroup) main.findViewById(R.id.main_jptabbar)).getChildAt(2).performClick();
        // The ID line matches only once this account's details have loaded, so a profile left over
        // from an earlier login cannot pass.
        assertTrue(waitFor(() -> text(main, R.id.tv_show_ID).equals("ID:" + id(account))));
        return main;
    }

    /** Comes back to the main screen from the screen above it (the My tab reloads on resume). */
    protected static void backToMain() {
        // The full pause, stop, restart, start, resume sequence is the same path as coming back
        // from another activity, so the reload in onResume runs.
        mainScreen.pause().stop().restart().start().resume();
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps the view, then lets the main looper run (ButterKnife's debounce is released by a posted runnable). */
    protected static void tap(View v) {
        // performClick() returns false when no click listener ran, which fails here instead of
        // silently doing nothing.
        assertTrue(v.performClick());
        // Used only to run the main looper; the result is ignored.
        waitFor(() -> true);
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The next started activity, which must be of class c. */
    protected static Intent started(Class<?> c) {
        Intent i = nextStarted();
        // A missing intent is compared as a null class name, so the failure names the expected
        // class instead of throwing.
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    protected static Dialog dialog() {
        // Only the most recently shown dialog is returned; earlier ones are not searched.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view showing exactly this text in the latest dialog. */
    protected static void tapText(Dialog d, String label) {
        View v = find(d.getWindow().getDecorView(), label);
        // The label doubles as the failure message.
        assertTrue(label, v != null);
        tap(v);
    }

    /**
     * Depth-first search in child order; the first view whose whole text equals the label wins,
     * and there is no partial or case-insensitive match.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    /** Types into the latest dialog's first text field and confirms it ("确定"). */
    protected static void answer(String s) {
        // Only the first EditText in tree order is filled, so a dialog with several fields gets
        // just the first one.
        Dialog d = dialog();
        ((TextView) first(d.getWindow().getDecorView(), android.widget.EditText.class)).setText(s);
        tapText(d, "确定");
    }

    /**
     * The root itself is returned when it already matches.
     */
    private static View first(View v, Class<?> c) {
        if (c.isInstance(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), c);
            if (f != null) return f;
        }
        return null;
    }

    /** Passes the captcha stand-in (a tap on DXCaptchaView), asks for the SMS code and enters it in the code dialog. */
    protected static void captchaAndCode(JsonObject account) {
        // Tapping the captcha view opens the SMS dialog, which then becomes the latest dialog.
        tap(dialog().findViewById(R.id.dxCaptcha));
        Dialog sms = dialog();
        String mobile = account.get("mobile").getAsString();
        assertEquals(mobile, text(sms, R.id.tv_show_phone));
        // The code left from sign-up is kept so the wait below can tell when a new one has been
        // issued. If the server repeats the same code, the wait fails.
        String signUpCode = server.lastSmsCode(mobile);
        tap(sms.findViewById(R.id.tv_send_sms));
        assertTrue(waitFor(() -> !signUpCode.equals(server.lastSmsCode(mobile))));
        ((TextView) sms.findViewById(R.id.et_sms)).setText(server.lastSmsCode(mobile));
        tap(sms.findViewById(R.id.tv_sure));
    }

    /** Every text of every row the list's adapter makes. */
    protected static String rows(android.widget.AdapterView<?> list) {
        StringBuilder b = new StringBuilder();
        android.widget.Adapter ad = list.getAdapter();
        // A null convertView makes every row fresh, so rows off screen are read too. A list
        // without an adapter gives "".
        for (int i = 0; ad != null && i < ad.getCount(); i++) collect(ad.getView(i, null, list instanceof ViewGroup ? list : null), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Each text is followed by '|', so a test can match "text|" to pin a whole field rather
        // than a prefix.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /**
     * From now until RxJavaHooks.reset(), records each result delivered to a request observer of the owner class: the
     * entity's simple name, with " off main" added when it arrives off the main thread.
     */
    protected static java.util.List<String> watch(Class<?> owner) {
        // Copy-on-write because results may be added off the main thread while the test reads the
        // list.
        java.util.List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Only SafeSubscribers wrapping a nested or anonymous class of owner (name "owner$...")
        // are wrapped; all others pass through unchanged. A second watch() replaces the first
        // hook.
        rx.plugins.RxJavaHooks.setOnObservableStart((o, onSubscribe) -> (rx.Observable.OnSubscribe) s -> onSubscribe.call(
                !(s instanceof rx.observers.SafeSubscriber && ((rx.observers.SafeSubscriber<?>) s).getActual().getClass().getName()
                        .startsWith(owner.getName() + "$")) ? s : new rx.Subscriber<Object>((rx.Subscriber<Object>) s) {
                    public void onNext(Object v) {
                        // The thread is checked at delivery time, before the result is passed on.
                        got.add(v.getClass().getSimpleName() + (android.os.Looper.myLooper() == android.os.Looper.getMainLooper() ? "" : " off main"));
                        ((rx.Subscriber<Object>) s).onNext(v);
                    }

                    public void onCompleted() {
                        ((rx.Subscriber<Object>) s).onCompleted();
                    }

                    public void onError(Throwable e) {
                        ((rx.Subscriber<Object>) s).onError(e);
                    }
                }));
        return got;
    }

    protected static JsonObject user(JsonObject account) {
        return server.post("/api/appuser/getMyDetails", token(account), null).getAsJsonObject("user");
    }

    protected static UserBean bean(JsonObject account) {
        return new Gson().fromJson(user(account), UserBean.class);
    }

    /** A small PNG in the app's cache dir, as the picker would return from the gallery. */
    protected static String picture(String name) throws IOException {
        File f = new File(app().getCacheDir(), name + ".png");
        // A 4×4 image is enough for a picker result. A file with the same name is overwritten.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        return f.getPath();
    }

    /** Answers the image picker the activity started for a result with the given files. */
    protected static void pick(Activity a, String... paths) {
        // Fails unless the next activity started for a result is the image picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), r.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String p : paths) {
            ImageItem i = new ImageItem();
            i.path = p;
            items.add(i);
        }
        // Only each item's path is set; the rest of ImageItem stays at its defaults.
        shadowOf(a).receiveResult(r.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }
}
