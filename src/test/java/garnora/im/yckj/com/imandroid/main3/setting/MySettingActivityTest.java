package garnora.im.yckj.com.imandroid.main3.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.login.Login0Activity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16-J24: the settings menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MySettingActivityTest extends AppHarness {

    /** Taps the menu row and opens the screen it starts. */
    static <T extends Activity> T row(int id) {
        // A fresh settings screen is opened on every call, so calls made one after another, as in
        // the documents loop, do not depend on each other. The tapped row must start an activity.
        click(open(MySettingActivity.class).findViewById(id));
        return open(nextStarted());
    }

    static String title(Activity a) {
        // Every settings screen checked here shows its title in tv_titleName.
        return ((TextView) a.findViewById(R.id.tv_titleName)).getText().toString();
    }

    static String pref(String key) {
        // The store name and the key prefix are both "yykjandroidaccount"; pass the full key, as
        // in pref("yykjandroidaccount_token").
        return SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", app(), key);
    }

    static View dialogView(int id) {
        // Only the most recently shown dialog is searched, so call this right after the tap that
        // opens it.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void logOutBackToLogin() {
        loginAs(signUp(0, "要退出"));
        MySettingActivity a = open(MySettingActivity.class);
        click(a.findViewById(R.id.tv_loginOut));
        // Confirming must start the login screen and leave the stored token and id reading as
        // empty strings.
        click(dialogView(R.id.tv_sure));
        assertEquals(Login0Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", pref("yykjandroidaccount_token"));
        assertEquals("", pref("yykjandroidaccount_id"));
    }

    @Test
    public void logOutCancelKeepsAccount() {
        JsonObject me = signUp(0, "不退出");
        loginAs(me);
        MySettingActivity a = open(MySettingActivity.class);
        click(a.findViewById(R.id.tv_loginOut));
        click(dialogView(R.id.tv_cancel));
        // Cancel only closes the dialog; the stored token must stay the one this account logged in
        // with.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(token(me), pref("yykjandroidaccount_token"));
    }

    @Test
    public void messageNoticeSwitchesAreKept() {
        loginAs(signUp(1, "通知"));
        MessageNoticeActivity a = row(R.id.ll_message);
        assertEquals("消息通知", title(a));
        // A new account starts with the voice switch on.
        assertTrue(a.swVoice.isChecked());
        click(a.swVoice);
        click(a.swNoVoice);
        // A new activity reads the switches again, so these checks prove the choices were stored
        // and not just left on the old views.
        MessageNoticeActivity again = open(MessageNoticeActivity.class);
        assertFalse(again.swVoice.isChecked());
        assertTrue(again.swNoVoice.isChecked());
    }

    @Test
    public void privacySwitches() {
        loginAs(signUp(0, "隐私"));
        SecretActivity a = row(R.id.ll_secret);
        assertEquals("隐私", title(a));
        // The starting state is not fixed here, so only the flip is checked.
        boolean before = a.swCamera.isChecked();
        click(a.swCamera);
        assertEquals(!before, a.swCamera.isChecked());
    }

    @Test
    public void blacklistWithRemoval() {
        JsonObject me = signUp(0, "拉黑者"), bad = signUp(1, "被拉黑"), worse = signUp(1, "也被拉黑");
        // Both accounts are blacklisted through the server before login, so the list's first load
        // already has two rows.
        server.post("/api/other/setBlack", token(me), Collections.singletonMap("toUserId", id(bad)));
        server.post("/api/other/setBlack", token(me), Collections.singletonMap("toUserId", id(worse)));
        loginAs(me);
        BlackListActivity a = row(R.id.ll_black_list);
        // The " | " after the name matters. "也被拉黑" also contains "被拉黑", so without it the first
        // half would pass on one row alone.
        assertTrue(waitFor(() -> screenText(a).contains("被拉黑 | ") && screenText(a).contains("也被拉黑")));
        ListView lv = a.findViewById(R.id.lv_black_list);
        View first = lv.getChildAt(0);
        // Which row comes first is not assumed; its name is read from the screen.
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        click(first.findViewById(R.id.tv_remove));
        assertTrue(waitFor(() -> lv.getAdapter().getCount() == 1));
        assertEquals("已移出黑名单", lastToast());
        String kept = server.post("/api/other/queryBlack", token(me), null).get("list").toString();
        // The quotes stop "被拉黑" from matching inside "也被拉黑".
        assertFalse(kept.contains("\"" + name + "\""));
        // Either remaining name contains "被拉黑", so this only proves that one entry is still on the
        // server.
        assertTrue(kept.contains("被拉黑"));
    }

    @Test
    public void storageInfo() {
        ReadSystemMemoryActivity a = row(R.id.ll_storage);
        assertEquals("存储空间", title(a));
        // Matches values such as "可用内存: 1.5 GB" or "可用内存: 512B".
        assertTrue(a.tvShowMemory.getText().toString().matches("可用内存: [0-9.]+ ?[KMGT]?B"));
    }

    @Test
    public void documents() {
        String[][] docs = {{"用户协议", "http://www.docs-site.example/user.html"}, {"隐私政策", "http://www.docs-site.example/privacy.html"},
                {"安全指南", "http://safety-guide.example/safe.html"}};
        // rows[k] must open the screen for docs[k]; keep both arrays in the same order.
        int[] rows = {R.id.ll_user_agreement, R.id.l_private_policy, R.id.l_safety};
        for (int k = 0; k < 3; k++) {
            SecretDocActivity a = row(rows[k]);
            assertEquals(docs[k][0], title(a));
            assertEquals(docs[k][1], shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void accountAndSafetyAndAbout() {
        JsonObject me = signUp(0, "账号");
        loginAs(me);
        Activity a = row(R.id.ll_account_and_safety);
        assertEquals("账号与安全", title(a));
        // The mobile number comes from the server, so it may appear only after the first layout.
        assertTrue(waitFor(() -> screenText(a).contains(me.get("mobile").getAsString())));
        Activity about = row(R.id.ll_about_us);
        assertEquals("关于我们", title(about));
        // Only the "版本 " prefix is checked, not the version text itself.
        assertTrue(screenText(about).contains("版本 "));
    }
}
