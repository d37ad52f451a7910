package garnora.im.yckj.com.imandroid.login;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31/J32 and the gate J2: Login0 -> (Login1 -> Login2 -> Login4) -> main tabs, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppHarness {
    /**
     * Static, so mobiles keep rising across the tests that share this class. A repeated mobile
     * would log in as an existing account instead of creating one.
     */
    private static int mobiles;

    private static String newMobile() {
        // The first call gives "13710000001": "1371" plus 7 digits, 11 in all. Past 9999999 the
        // number grows beyond 11 digits.
        return String.format("1371%07d", ++mobiles);
    }

    private static String sp(String key) {
        return SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", app(), key);
    }

    /** Types the phone, taps get-code, types the code the stand-in sent (or the given one) and taps login. */
    private static Login0Activity login0(String mobile, String code) {
        Login0Activity a = open(Login0Activity.class);
        ((EditText) a.findViewById(R.id.et_phone)).setText(mobile);
        // Records the code before tapping so the wait can tell when a new one is issued.
        // String.valueOf turns a null code into "null", so equals still works.
        String earlier = String.valueOf(server.lastSmsCode(mobile));
        a.findViewById(R.id.tv_get_code).performClick();
        // The wait's result is ignored: if no new code arrives, whatever code is current is typed
        // anyway.
        waitFor(() -> !earlier.equals(String.valueOf(server.lastSmsCode(mobile))));
        ((EditText) a.findViewById(R.id.et_code)).setText(code != null ? code : server.lastSmsCode(mobile));
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /** Taps the view showing this text in the latest dialog. */
    private static void tapInDialog(String text) {
        // Depth-first search for the first TextView with this exact text. If none matches, find
        // returns null and performClick throws NullPointerException.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        v.performClick();
        settle();
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters, so styled text also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Fills the profile step as a user does (gender, nickname, birthday picker, city picker) and submits. */
    private static void fillProfile(Login1MessageActivity a, boolean female, String nickname) {
        a.findViewById(female ? R.id.top_gender_right0 : R.id.top_gender_left0).performClick();
        ((EditText) a.findViewById(R.id.nickname_input)).setText(nickname);
        a.findViewById(R.id.list1).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 4 is May, which gives the "1996-05-20" the server is
        // expected to store.
        d.updateDate(1996, 4, 20);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.addres_input).performClick();
        // Accepts the city picker's default, which the tests expect to be 成都市.
        tapInDialog("确定");
        a.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void newMaleAccountFillsProfileAndReachesMainTabs() {
        String mobile = newMobile();
        grantAll();
        login0(mobile, null);
        Intent next = nextStarted();
        assertEquals(Login1MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, sp("yykjandroidaccount_account"));
        Login1MessageActivity a = open(next);
        fillProfile(a, false, "小明");
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", sp("yykjandroidaccount_gender"));
        JsonObject me = server.post("/api/appuser/getMyDetails", sp("yykjandroidaccount_token"), null).getAsJsonObject("user");
        assertEquals("小明", me.get("nickname").getAsString());
        assertEquals("1996-05-20", me.get("birthday").getAsString());
        assertEquals("成都市", me.get("city").getAsString());
        MainActivity main = open(next);
        assertTrue(screenText(main), main.findViewById(R.id.main_viewpager) != null && !main.isFinishing());
    }

    @Test
    public void femaleAccountGoesThroughVideoAudit() throws Exception {
        String mobile = newMobile();
        grantAll();
        login0(mobile, null);
        Login1MessageActivity a = open(nextStarted());
        fillProfile(a, true, "小红");
        Intent next = nextStarted();
        assertEquals(Login2VideoActivity.class.getName(), next.getComponent().getClassName());
        Login2VideoActivity v = open(next);
        v.findViewById(R.id.btn_upload_video).performClick();
        assertEquals("请先选择视频", lastToast());
        v.findViewById(R.id.tv_choose_video).performClick();
        // Keeps the chooser intent so a result can be delivered to it below.
        Intent pick = shadowOf(v).getNextStartedActivityForResult().intent;
        File clip = File.createTempFile("audit", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(v).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        v.findViewById(R.id.btn_upload_video).performClick();
        next = nextStarted();
        assertEquals(Login4AuditActivity.class.getName(), next.getComponent().getClassName());
        Login4AuditActivity audit = open(next);
        assertEquals(a.getString(R.string.audit_waiting), ((TextView) audit.findViewById(R.id.tv_audit_state)).getText().toString());
        // isaudit is "1" while the video awaits review and becomes "0" once the server passes it.
        assertEquals("1", sp("yykjandroidaccount_isaudit"));
        // while waiting the main tabs send the account back to the audit screen
        open(MainActivity.class);
        // While the audit is pending, opening MainActivity redirects to the audit screen.
        assertEquals(Login4AuditActivity.class.getName(), nextStarted().getComponent().getClassName());
        server.passAudit(mobile);
        audit.findViewById(R.id.btn_audit).performClick();
        next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", sp("yykjandroidaccount_isaudit"));
    }

    @Test
    public void knownAccountGoesStraightToMain() {
        JsonObject account = signUp(0, "老用户");
        login0(account.get("mobile").getAsString(), null);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + id(account), sp("yykjandroidaccount_id"));
        assertEquals("老用户", sp("yykjandroidaccount_nickname"));
        assertEquals("" + id(account), sp("yykjandroidaccount_imtoken"));
    }

    @Test
    public void loginRefusesBadPhoneAndWrongCode() {
        Login0Activity a = open(Login0Activity.class);
        ((EditText) a.findViewById(R.id.et_phone)).setText("1380");
        a.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", lastToast());
        String mobile = newMobile();
        // Picks a code certain to differ from the one sent: 111111 if 000000 was sent, else
        // 000000.
        login0(mobile, "000000".equals(server.lastSmsCode(mobile)) ? "111111" : "000000");
        settle();
        assertTrue(lastToast(), lastToast().contains("验证码错误"));
        // A wrong code must start no screen and leave no token saved.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("", sp("yykjandroidaccount_token"));
    }

    @Test
    public void profileStepChecksFieldsAndOpensCityPickerOnGrant() {
        String mobile = newMobile();
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login0(mobile, null);
        Login1MessageActivity a = open(nextStarted());
        a.findViewById(R.id.submit_button).performClick();
        // The toast text includes the trailing " | ", so the match is exact.
        assertEquals("请输入昵称 | ", lastToast());
        ((EditText) a.findViewById(R.id.nickname_input)).setText("阿花");
        a.findViewById(R.id.submit_button).performClick();
        assertEquals("请选择生日日期 | ", lastToast());
        // tapping the city asks for the seven permissions; granting them all opens the city picker (S9)
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.addres_input).performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Seven permissions are asked for, the same seven grantAll grants.
        assertEquals(7, asked.length);
        grantAll();
        int[] granted = new int[7];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The test delivers the permission result itself and assumes request code 1. All seven are
        // granted, so the city picker should open.
        a.onRequestPermissionsResult(1, asked, granted);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        tapInDialog("确定");
        assertEquals("成都市", ((EditText) a.findViewById(R.id.addres_input)).getText().toString());
    }

    @Test
    public void profileStepSendsBothImeis() {
        String mobile = newMobile();
        grantAll();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // Two SIM slots with distinct IMEIs, so both imei1 and imei2 can be checked in the
        // request.
        shadowOf(tm).setPhoneCount(2);
        shadowOf(tm).setImei(0, "861234567890123");
        shadowOf(tm).setImei(1, "861234567890456");
        login0(mobile, null);
        Login1MessageActivity a = open(nextStarted());
        // Clears the log so only the submit's requests are searched.
        ShadowLog.clear();
        fillProfile(a, false, "双卡");
        nextStarted();
        // Finds the logged request body that carries this mobile. Falls back to "" so the
        // assertion message shows an empty body rather than throwing.
        String body = ShadowLog.getLogsForTag("Okhttp").stream().map(l -> l.msg).filter(m -> m.contains("\"mobile\":\"" + mobile + "\""))
                .findFirst().orElse("");
        assertTrue(body, body.contains("\"imei1\":\"861234567890123\"") && body.contains("\"imei2\":\"861234567890456\""));
    }

    @Test
    public void backFromProfileStepClearsAccountAndReturnsToLogin() {
        String mobile = newMobile();
        login0(mobile, null);
        Login1MessageActivity a = open(nextStarted());
        // top_left_1 is the back button, which clears the saved account and returns to Login0.
        a.findViewById(R.id.top_left_1).performClick();
        assertEquals(Login0Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", sp("yykjandroidaccount_account"));
        assertTrue(a.isFinishing());
    }
}
