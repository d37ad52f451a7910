package garnora.im.yckj.com.imandroid;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatYcActivity;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26-J30: a profile from the stand-in, follow / block / report, chat, voice, video, gift hand-offs, IM user info. */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailsActivityTest extends AppHarness {

    /**
     * Logs in as the viewer, opens the target's profile and waits for tv_show_ID to show the
     * target's id. That field is the sign the server's profile has arrived. The waitFor result is
     * ignored, so if the id never shows, the later assertions are what fail.
     */
    private static PersonDetailsActivity profile(JsonObject viewer, JsonObject target) {
        loginAs(viewer);
        PersonDetailsActivity a = open(new Intent(app(), PersonDetailsActivity.class).putExtra("userID", id(target)));
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_show_ID)).getText().toString().equals("" + id(target)));
        return a;
    }

    private static String text(PersonDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares the resource id the drawable was created from, so only icons set from a resource id
     * can match an R.mipmap value.
     */
    private static int iconOf(PersonDetailsActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The reply is the target as seen with the viewer's token. isFollow and black are relative to
     * that viewer, so tests read the follow and block state from the server rather than from the
     * screen.
     */
    private static JsonObject relation(JsonObject viewer, JsonObject target) {
        JsonObject page = new JsonObject();
        page.addProperty("userId", id(target));
        return server.post("/api/appuser/getUserInfoById", token(viewer), page);
    }

    /**
     * Each call taps the more button again and takes the newest popup. After a menu action the
     * label has to be read from a fresh popup, as the block test does.
     */
    private static PopupWindow more(PersonDetailsActivity a) {
        a.findViewById(R.id.img_more).performClick();
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void showsFemaleProfileFromServer() {
        JsonObject her = signUp(1, "小美");
        giftFrom(her, 1);
        PersonDetailsActivity a = profile(signUp(0, "看客"), her);
        assertEquals("小美", text(a, R.id.tv_person_name));
        assertEquals("魅力值", text(a, R.id.tv_show_m_gender));
        assertEquals("10", text(a, R.id.tv_show_person_wealth)); // the rose she received
        assertEquals("20" + a.getString(R.string.unit), text(a, R.id.tv_show_one_price));
        assertEquals("10" + a.getString(R.string.unit), text(a, R.id.tv_show_two_price));
        assertEquals("成都市", text(a, R.id.tv_show_city));
        assertEquals("" + her.getAsJsonObject("user").get("age").getAsInt(), text(a, R.id.tv_show_person_age));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_show_gift).getVisibility());
        // img_gender doubles as the follow button: gender_male is the not-followed icon and
        // gender_female the followed one (see the follow test).
        assertEquals(R.mipmap.gender_male, iconOf(a, R.id.img_gender));
    }

    @Test
    public void femaleProfileWithoutSavedDetailsShows() {
        // she has only registered (register_next), so her profile comes without a userInfo block
        String mobile = "13700000002";
        server.post("/api/appuser/getSmsCode", null, m("mobile", mobile));
        server.post("/api/appuser/registerOrLogin", null, m("mobile", mobile, "code", server.lastSmsCode(mobile)));
        JsonObject her = server.post("/api/appuser/register_next", null, m("mobile", mobile, "gender", 1, "nickname", "新来的"));
        PersonDetailsActivity a = profile(signUp(0, "看新人"), her);
        assertEquals("新来的", text(a, R.id.tv_person_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_show_followCount_title).getVisibility());
    }

    @Test
    public void maleProfileHidesPricesAndShowsWealth() {
        PersonDetailsActivity a = profile(signUp(1, "看客女"), signUp(0, "大壮"));
        assertEquals("大壮", text(a, R.id.tv_person_name));
        assertEquals("财力值", text(a, R.id.tv_show_m_gender));
        assertEquals(View.GONE, a.findViewById(R.id.ll_show_female_price).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_show_isVip).getVisibility());
    }

    @Test
    public void followTogglesOnServerAndIcon() {
        JsonObject me = signUp(0, "粉丝"), her = signUp(1, "偶像");
        PersonDetailsActivity a = profile(me, her);
        a.findViewById(R.id.img_gender).performClick();
        // The follow request completes asynchronously, so the test polls the server until isFollow
        // turns true.
        assertTrue(waitFor(() -> relation(me, her).get("isFollow").getAsBoolean()));
        assertEquals(R.mipmap.gender_female, iconOf(a, R.id.img_gender));
        // Once followed, the button stops taking taps, so a follow cannot be undone from it.
        assertFalse(a.findViewById(R.id.img_gender).isClickable());
        // reopened, the profile shows the follow the server holds
        assertEquals(R.mipmap.gender_female, iconOf(profile(me, her), R.id.img_gender));
    }

    @Test
    public void blockFromMoreMenuTogglesServerBlacklist() {
        JsonObject me = signUp(0, "拉黑者"), her = signUp(1, "被拉黑");
        PersonDetailsActivity a = profile(me, her);
        TextView black = more(a).getContentView().findViewById(R.id.tv_add_black_list);
        assertEquals("加入黑名单", black.getText().toString());
        black.performClick();
        assertTrue(waitFor(() -> relation(me, her).get("black").getAsBoolean()));
        TextView again = more(a).getContentView().findViewById(R.id.tv_add_black_list);
        assertEquals("移除黑名单", again.getText().toString());
        again.performClick();
        assertTrue(waitFor(() -> !relation(me, her).get("black").getAsBoolean()));
    }

    @Test
    public void blockBeforeProfileLoadsKeepsScreen() {
        loginAs(signUp(0, "先拉黑"));
        // no profile comes back for this id, so the menu is used before any profile is shown
        PersonDetailsActivity a = open(new Intent(app(), PersonDetailsActivity.class).putExtra("userID", 999999));
        more(a).getContentView().findViewById(R.id.tv_add_black_list).performClick();
        settle();
        // Blocking with no profile loaded must leave the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void reportFromMoreMenuReachesServer() {
        JsonObject me = signUp(0, "举报者"), her = signUp(1, "被举报");
        PersonDetailsActivity a = profile(me, her);
        more(a).getContentView().findViewById(R.id.tv_report).performClick();
        Intent next = nextStarted();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        ReportActivity r = open(next);
        r.findViewById(R.id.btn_report_submit).performClick();
        // Submitting with no reason selected only shows this toast and keeps the report screen
        // open.
        assertEquals("请选择举报原因", lastToast());
        RadioGroup reasons = r.findViewById(R.id.rg_report_reason);
        // The reason text and the typed text are joined with "：". Reason 1 plus "发广告" gives
        // "骚扰诈骗：发广告", checked below.
        reasons.getChildAt(1).performClick();
        ((EditText) r.findViewById(R.id.et_report_content)).setText("发广告");
        r.findViewById(R.id.btn_report_submit).performClick();
        assertTrue(waitFor(r::isFinishing));
        assertEquals("举报成功", lastToast());
        List<JsonObject> got = server.feedback();
        // Takes the newest feedback entry, which is this report because the screen has already
        // finished.
        JsonObject last = got.get(got.size() - 1);
        assertEquals(id(her), last.get("toUserId").getAsInt());
        assertEquals(id(me), last.get("userId").getAsInt());
        assertEquals("骚扰诈骗：发广告", last.get("content").getAsString());
    }

    @Test
    public void chatVoiceVideoAndGiftOpenChatWithTarget() {
        JsonObject her = signUp(1, "聊天对象");
        PersonDetailsActivity a = profile(signUp(0, "聊天者"), her);
        // voice and video first ask for the permissions they need and open nothing
        a.findViewById(R.id.img_voice).performClick();
        // Without the permissions the tap starts no activity, so nextStarted returns null.
        assertNull(nextStarted());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // views and types are paired by index, so the two arrays must keep the same order and
        // length.
        int[] views = {R.id.img_msg, R.id.img_voice, R.id.ll_video, R.id.rl_show_gift};
        String[] types = {"message", "voice", "video", "gift"};
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            Intent chat = nextStarted();
            assertEquals(ChatYcActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("" + id(her), chat.getStringExtra("targetid"));
            assertEquals("聊天对象", chat.getStringExtra("nickName"));
            assertEquals(types[i], chat.getStringExtra("type"));
            assertNotNull(chat.getSerializableExtra("userInfoEntity"));
        }
    }

    @Test
    public void openedProfileNamesUsersForTheIm() {
        JsonObject me = signUp(0, "IM我"), her = signUp(1, "IM她"), him = signUp(0, "IM他");
        profile(me, her);
        // Opening the profile puts the target's name into the IM user-info cache.
        assertEquals("IM她", RongUserInfoManager.getInstance().getUserInfo("" + id(her)).getName());
        // another user is not given her name
        assertNull(RongUserInfoManager.getInstance().getUserInfo("" + id(him)));
        // asking also refreshes the signed-in user's own entry from the server
        assertTrue(waitFor(() -> RongUserInfoManager.getInstance().getUserInfo("" + id(me)) != null
                && "IM我".equals(RongUserInfoManager.getInstance().getUserInfo("" + id(me)).getName())));
    }
}
