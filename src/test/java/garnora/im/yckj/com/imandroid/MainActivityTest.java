package garnora.im.yckj.com.imandroid;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import garnora.im.yckj.com.imandroid.login.Login0Activity;
import garnora.im.yckj.com.imandroid.main2.chatwindow.test.MyExtensionModule;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;
import garnora.im.yckj.com.imandroid.update.UpdateUiAlertDialog;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3 start and tabs, J5 update dialog, J6 permissions, J7/J9/J12 start-up calls, J11/J13 resume, J14 back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHarness {

    /**
     * Reads through the app's own storage helper, from the same preference file and key the app
     * writes.
     */
    private static String sp(String file, String key) {
        return SharedPreStorageMgr.getIntance().getStringValue(file, app(), key);
    }

    @Test
    public void startLeadsThroughMainToLoginWhenNobodyIsLoggedIn() {
        // With nobody logged in, LunchActivity starts MainActivity, which finishes at once and
        // starts Login0Activity.
        Robolectric.buildActivity(LunchActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(next);
        assertTrue(main.isFinishing());
        assertEquals(Login0Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInAccountSeesThreeTabsThatSwitchPages() {
        loginAs(signUp(0, "看主页"));
        MainActivity main = open(MainActivity.class);
        assertFalse(main.isFinishing());
        ViewGroup bar = main.findViewById(R.id.main_jptabbar);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Each tab's text ends with " | ", as textOf builds it.
        assertEquals("首页 | 消息 | 我的 | ", textOf(bar));
        // a message while another tab is in front shows the new-message marker; opening 消息 hides it
        View marker = main.findViewById(R.id.img_show_new_message);
        // A private message from another account, while tab 0 is in front.
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "" + id(signUp(1, "来信")), TextMessage.obtain("在吗"));
        assertTrue(waitFor(() -> marker.getVisibility() == View.VISIBLE));
        // Index 2 is opened first, so the assertions below show that only opening index 1, 消息,
        // hides the marker.
        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        bar.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, marker.getVisibility());
    }

    private static String textOf(ViewGroup g) {
        StringBuilder b = new StringBuilder();
        // Every child of the bar must be a TextView, or the cast throws.
        for (int i = 0; i < g.getChildCount(); i++) b.append(((TextView) g.getChildAt(i)).getText()).append(" | ");
        return b.toString();
    }

    @Test
    public void startupCachesGiftsAndRefreshesVipFlag() {
        JsonObject me = signUp(0, "刚开通");
        loginAs(me);
        // The flag is "0" right after login; only a paid order should turn it to "1".
        assertEquals("0", sp("yykjandroidaccount", "yykjandroidaccount_isVip"));
        JsonObject pay = new JsonObject();
        pay.addProperty("sid", 11);
        pay.addProperty("tid", 1);
        server.post("/api/allpay/pay", token(me), pay);
        server.markPaid(server.lastOrderId());
        open(MainActivity.class);
        // The flag turns to "1" only after MainActivity starts, so the start-up calls are what
        // refresh it.
        assertTrue(waitFor(() -> "1".equals(sp("yykjandroidaccount", "yykjandroidaccount_isVip"))));
        // The gift list is cached in a different preference file from the VIP flag.
        assertTrue(waitFor(() -> sp("yykjandroidaccount_rong", "yykjandroidaccount_gift").contains("玫瑰")));
    }

    @Test
    public void updateDialogOffersNewerVersionOnceDeclinedAndDownloads() throws Exception {
        // The server is shared by all tests, so its version data is saved here and restored in
        // finally.
        JsonObject old = server.post("/api/other/queryVersion", null, null).getAsJsonObject("data");
        try {
            loginAs(signUp(0, "要更新"));
            server.setVersion("2.0", 0, upload());
            open(MainActivity.class);
            UpdateUiAlertDialog d = (UpdateUiAlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("发现新版本 2.0", ((TextView) d.findViewById(R.id.tv_update_version)).getText().toString());
            d.findViewById(R.id.tv_update_no).performClick();
            assertFalse(d.isShowing());
            // Declining saves the offered version, and that saved value is what keeps the same
            // version from being offered again.
            assertEquals("2.0", sp("yykjandroidhabit", "yykjandroidaccount_current_app_version"));
            // the declined version is not offered again
            open(MainActivity.class);
            // The latest dialog is still the declined one, so no new dialog was shown.
            assertTrue(ShadowDialog.getLatestDialog() == d);
            // a forced newer version has no "later", and "update now" downloads and opens the installer
            server.setVersion("3.0", 1, upload());
            open(MainActivity.class);
            UpdateUiAlertDialog f = (UpdateUiAlertDialog) ShadowDialog.getLatestDialog();
            // With the force flag set to 1, the "later" button is hidden.
            assertEquals(View.GONE, f.findViewById(R.id.tv_update_no).getVisibility());
            f.findViewById(R.id.tv_update_yes).performClick();
            Intent[] install = new Intent[1];
            // Other started activities are taken off the queue and skipped until the ACTION_VIEW
            // installer intent shows up.
            assertTrue(waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(install[0].getAction())));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The file name is built from the version, here 3.0.
            assertTrue(install[0].getData().getPath().endsWith("update_3.0.apk"));
            // back from the installer, the forced dialog's button works again
            assertTrue(f.findViewById(R.id.tv_update_yes).isEnabled());
        } finally {
            // The saved version, force flag and address go back on the shared server even if the
            // test fails.
            server.setVersion(old.get("appversion").getAsString(), old.get("isforce").getAsInt(), old.get("addr").getAsString());
        }
    }

    @Test
    public void startupAsksForPermissionsUntilAllAreGranted() {
        loginAs(signUp(0, "要权限"));
        // Location is granted beforehand, yet the request below still lists it: the app asks for
        // the whole set, not only what is missing.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        ShadowActivity.PermissionsRequest r = shadowOf(open(MainActivity.class)).getLastRequestedPermission();
        assertEquals(1, r.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.SYSTEM_ALERT_WINDOW), Arrays.asList(r.requestedPermissions));
        // These grants cover everything in the first request.
        shadowOf(app()).grantPermissions(r.requestedPermissions);
        // Camera, audio and phone calls must also be granted before no request is made at all.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        assertNull(shadowOf(open(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void aDeniedLocationIsNotAskedForAgainOnResume() {
        loginAs(signUp(0, "拒绝定位"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Pausing and resuming without granting anything acts as a denial; the same request object
        // afterwards means nothing was asked again.
        c.pause().resume(); // the permission dialog closes with a denial
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
    }

    @Test
    public void onlyMaleAccountPreloadsDiamondProducts() {
        JsonObject he = signUp(0, "男用户");
        loginAs(he);
        MainActivity a = open(MainActivity.class);
        // The list is loaded in the background, so the test waits until the field is set.
        assertTrue(waitFor(() -> products(a) != null));
        JsonObject diamonds = new JsonObject();
        diamonds.addProperty("type", 0);
        // The app's list is compared with type 0 as the server returns it, by size and by the
        // first id.
        JsonArray want = server.post("/api/ProductConfig/queryProductList", token(he), diamonds).getAsJsonArray("productList");
        assertEquals(want.size(), products(a).size());
        assertEquals(want.get(0).getAsJsonObject().get("id").getAsInt(), products(a).get(0).getId());
        // A new activity for a gender 1 account, whose list must stay null.
        loginAs(signUp(1, "女用户"));
        assertNull(products(open(MainActivity.class)));
    }

    /** The product list MainActivity keeps (it shows it nowhere). */
    @SuppressWarnings("unchecked")
    private static List<ProductListEntity.ProductListBean> products(MainActivity a) {
        try {
            // Read by reflection, so renaming the field in MainActivity breaks this test.
            Field f = MainActivity.class.getDeclaredField("productList");
            f.setAccessible(true);
            return (List<ProductListEntity.ProductListBean>) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void everyResumeReportsTheDevice() {
        JsonObject me = signUp(0, "报设备");
        loginAs(me);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The device report is sent in the background after setup, so the test waits for it.
        assertTrue(waitFor(() -> server.device(token(me)).has("model")));
        JsonObject d = server.device(token(me));
        assertEquals(Build.MODEL, d.get("model").getAsString());
        assertEquals(Build.BRAND, d.get("brand").getAsString());
        assertEquals(Build.VERSION.RELEASE, d.get("apiLv").getAsString());
        // 0 is the platform value this app reports.
        assertEquals(0, d.get("platform").getAsInt());
        server.post("/api/signedlog/distance", token(me), new JsonObject());
        c.pause().resume();
        assertTrue(waitFor(() -> server.device(token(me)).has("model")));
    }

    @Test
    public void resumeSwapsRongExtensionForOwnModule() {
        loginAs(signUp(0, "扩展"));
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule before = modules.get(0);
        open(MainActivity.class);
        // After start-up there is exactly one module, a new MyExtensionModule in place of the one
        // before.
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof MyExtensionModule);
        assertNotSame(before, modules.get(0));
    }

    @Test
    public void backKeyMovesTaskToBackWithoutClosing() {
        loginAs(signUp(0, "按返回"));
        MainActivity a = open(MainActivity.class);
        // A return of true means the back key was consumed, not passed on to close the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(a).isTaskMovedToBack());
        assertFalse(a.isFinishing());
    }

    /** An installer file on the stand-in, uploaded as the app uploads files. */
    private static String upload() throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "app.apk",
                RequestBody.create(MediaType.parse("application/vnd.android.package-archive"), new byte[]{'P', 'K', 3, 4})).build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api/upload/merChantupload").post(body).build())
                .execute().body().string();
        // The returned URL is what setVersion takes as the download address.
        return JsonParser.parseString(reply).getAsJsonObject().get("url").getAsString();
    }
}
