package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnora.im.yckj.com.imandroid.PersonDetailsActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.ChatHarness;
import garnora.im.yckj.com.imandroid.main2.NewsFragment;
import garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment.YcConversationFragment;
import garnora.im.yckj.com.imandroid.network.entity.main0.activity.ReportActivity;
import io.rong.callkit.SingleCallActivity;
import io.rong.callkit.entity.GiftConfigEntity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatYcActivityTest extends ChatHarness {

    private static String title(ChatYcActivity chat) {
        return ((TextView) chat.findViewById(R.id.tv_MainNickName)).getText().toString();
    }

    private static void type(ChatYcActivity chat, String s) {
        ((EditText) body(chat).findViewById(R.id.rc_edit_text)).setText(s);
        body(chat).findViewById(R.id.rc_send_toggle).performClick();
    }

    /** Whether the News tab of a freshly opened main screen comes to show the row. */
    private static boolean listed(JsonObject me, String row) {
        NewsFragment news = news(main(me));
        return waitFor(() -> text(list(news)).contains(row));
    }

    /** Picks the first gift of the gift board and taps its button (赠送 / 索要). */
    private static String giveFirstGift(ChatYcActivity chat) {
        body(chat).findViewById(R.id.rc_btn_gift).performClick();
        assertTrue(waitFor(() -> popup() != null && popup().isShowing()));
        View board = popup().getContentView();
        GridView grid = board.findViewById(R.id.rv_show_gift);
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > 0));
        grid.performItemClick(null, 0, 0);
        TextView button = board.findViewById(R.id.tvGift);
        String label = button.getText().toString();
        button.performClick();
        return label;
    }

    @Test
    public void opensFromAProfileWithItsHeader() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        assertEquals("小红", title(chat));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.img_flow).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tips_warning_root).getVisibility());
        assertTrue(body(chat).findViewById(R.id.rc_edit_text).isShown());
    }

    @Test
    public void opensFromTheListWithTheConversation() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        NewsFragment news = news(main(me));
        textFrom(her, "你好呀");
        ListView list = list(news);
        assertTrue(waitFor(() -> text(list).contains("小红 | 你好呀")));
        list.performItemClick(list.getChildAt(1), 1, 1);
        ChatYcActivity chat = open(started(ChatYcActivity.class));
        assertTrue(waitFor(() -> title(chat).equals("小红")));
        assertTrue(shown(chat).contains("你好呀"));
        assertTrue(waitFor(() -> !text(list).matches("(?s).*你好呀 \\| [^|]* \\| 1 \\|.*")));
    }

    @Test
    public void headerActionsFollowBlacklistReportAndProfile() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        click(chat, R.id.tips_warning_close);
        assertEquals(View.GONE, chat.findViewById(R.id.tips_warning_root).getVisibility());
        click(chat, R.id.img_flow);
        assertTrue(waitFor(() -> server.post("/api/appuser/queryisFollow", token(me), page("userId", id(her))).get("isFollow").getAsBoolean()));

        click(chat, R.id.top_right_0);
        TextView black = popup().getContentView().findViewById(R.id.tv_add_black_list);
        assertEquals("加入黑名单", black.getText().toString());
        black.performClick();
        assertTrue(waitFor(() -> server.post("/api/other/queryBlack", token(me), null).toString().contains("小红")));

        click(chat, R.id.top_right_0);
        View menu = popup().getContentView();
        assertEquals("移除黑名单", ((TextView) menu.findViewById(R.id.tv_add_black_list)).getText().toString());
        menu.findViewById(R.id.tv_report).performClick();
        assertEquals(id(her), started(ReportActivity.class).getIntExtra("userId", 0));
        click(chat, R.id.top_right_0);
        popup().getContentView().findViewById(R.id.tv_home).performClick();
        assertEquals(id(her), started(PersonDetailsActivity.class).getIntExtra("userID", 0));
        click(chat, R.id.top_left_1);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theMenuOpensOnceThePeersProfileHasCome() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity.start(main(me), "小红", "" + id(her), Conversation.ConversationType.PRIVATE, "message", null);
        ActivityController<ChatYcActivity> c = Robolectric.buildActivity(ChatYcActivity.class, started(ChatYcActivity.class)).create().start().resume();
        ChatYcActivity chat = c.get();
        click(chat.findViewById(R.id.top_right_0)); // the profile is still on its way
        c.visible();
        settle();
        click(chat.findViewById(R.id.top_right_0));
        assertEquals("加入黑名单", ((TextView) popup().getContentView().findViewById(R.id.tv_add_black_list)).getText().toString());
    }

    @Test
    public void sendsATextThatShowsInTheChatAndTheList() {
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        type(chat, "晚上好");
        assertTrue(waitFor(() -> shown(chat).contains("晚上好")));
        assertEquals(58, diamonds(me));
        assertTrue(listed(me, "小红 | 晚上好"));
    }

    @Test
    public void aTextIsRefusedWithoutDiamondsOrWhenBlocked() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        type(chat, "晚上好");
        assertTrue(waitFor(ChatHarness::balanceDialogShown));
        assertTrue(messages(me, her).isEmpty());

        JsonObject rich = withDiamonds(0, "阿强");
        server.post("/api/other/setBlack", token(her), page("toUserId", id(rich)));
        ChatYcActivity blocked = chat(rich, her);
        type(blocked, "晚上好");
        assertTrue(waitFor(() -> "对方关闭".equals(lastToast())));
        assertTrue(messages(rich, her).isEmpty());
        assertEquals(60, diamonds(rich));
    }

    @Test
    public void recordsAndSendsAVoiceMessage() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        body(chat).findViewById(R.id.rc_voice_toggle).performClick();
        View talk = body(chat).findViewById(R.id.rc_audio_input_toggle);
        assertTrue(talk.isShown());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(waitFor(() -> shown(chat).contains("[语音]")));
        assertEquals(58, diamonds(me));
        assertTrue(listed(me, "小红 | [语音]"));
    }

    @Test
    public void sendsAnImage() {
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        body(chat).findViewById(R.id.rc_btn_image).performClick();
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        assertTrue(waitFor(() -> (pick[0] = shadowOf(chat).getNextStartedActivityForResult()) != null
                && Intent.ACTION_GET_CONTENT.equals(pick[0].intent.getAction())));
        shadowOf(chat).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(server.url() + "/img/photo.png")));
        assertTrue(waitFor(() -> messages(me, her).size() == 1));
        assertEquals("ImageMessage", messages(me, her).get(0).getContent().getClass().getSimpleName());
        assertTrue(listed(me, "小红 | [图片]"));
    }

    private static List<Message> messages(JsonObject me, JsonObject peer) {
        List<Message>[] l = new List[1];
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "" + id(peer), -1, 100,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> m) {
                        l[0] = m;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        waitFor(() -> l[0] != null);
        return l[0];
    }

    @Test
    public void sendsAGiftThatTheServerCharges() {
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        assertEquals("赠送", giveFirstGift(chat));
        assertTrue(waitFor(() -> shown(chat).contains("玫瑰 x1")));
        assertTrue(shown(chat).contains("赠送"));
        assertEquals(50, diamonds(me));
        assertTrue(server.post("/api/appuser/getUserGift", token(me), page("userId", id(her))).toString().contains("玫瑰"));
        assertTrue(listed(me, "小红 | [礼物]"));
    }

    @Test
    public void aGiftWithTooFewDiamondsShowsTheBalanceDialog() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        giveFirstGift(chat);
        assertTrue(waitFor(ChatHarness::balanceDialogShown));
        assertTrue(messages(me, her).isEmpty());
    }

    /** Mended slip: a gift resend answered "too few diamonds" reached the handler without obj and showed nothing. */
    @Test
    public void aGiftResendWithTooFewDiamondsShowsTheBalanceDialog() {
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        giveFirstGift(chat);
        assertTrue(waitFor(() -> messages(me, her).size() == 1));
        for (int i = 0; i < 5; i++) server.post("/api/other/isGift", token(me), page2(id(her)));
        assertEquals(0, diamonds(me));
        YcConversationFragment f = (YcConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.container);
        f.onResendItemClick(messages(me, her).get(0));
        assertTrue(waitFor(ChatHarness::balanceDialogShown));
        assertEquals(1, messages(me, her).size());
    }

    private static Map<String, Object> page2(int toUserId) {
        Map<String, Object> m = page("toUserId", toUserId);
        m.put("giftId", 1);
        return m;
    }

    @Test
    public void aFemaleAccountAsksForAGift() {
        JsonObject me = signUp(1, "小红"), him = signUp(0, "小明");
        ChatYcActivity chat = chat(me, him);
        assertEquals("索要", giveFirstGift(chat));
        assertTrue(waitFor(() -> shown(chat).contains("1个玫瑰")));
        assertEquals("GetGiftMessage", messages(me, him).get(0).getContent().getClass().getSimpleName());
        assertTrue(listed(me, "小明 | [索要礼物]"));
    }

    @Test
    public void startsAVoiceAndAVideoCall() {
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        body(chat).findViewById(R.id.rc_btn_phone).performClick();
        assertTrue(waitFor(() -> RongCallClient.getInstance().getCallSession() != null));
        RongCallSession call = RongCallClient.getInstance().getCallSession();
        assertEquals("" + id(her), call.getTargetId());
        assertEquals(RongCallCommon.CallMediaType.AUDIO, call.getMediaType());
        // the call screen shows whom it calls, 通话中 once answered, and 挂断 ends the call and closes it
        SingleCallActivity screen = open(started(SingleCallActivity.class));
        View content = screen.findViewById(android.R.id.content);
        assertEquals("正在呼叫 " + id(her) + " | 挂断 | ", text(content));
        RongCallClient.getInstance().answerFromRemote(true);
        assertTrue(waitFor(() -> text(content).equals("通话中 | 挂断 | ")));
        ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
        assertNull(RongCallClient.getInstance().getCallSession());

        body(chat).findViewById(R.id.rc_btn_video).performClick();
        assertTrue(waitFor(() -> RongCallClient.getInstance().getCallSession() != null));
        assertEquals(RongCallCommon.CallMediaType.VIDEO, RongCallClient.getInstance().getCallSession().getMediaType());
        SingleCallActivity refused = open(started(SingleCallActivity.class));
        RongCallClient.getInstance().answerFromRemote(false);
        assertTrue(waitFor(refused::isFinishing));
    }

    @Test
    public void aCallIsRefusedWithoutDiamondsOrWhenThePeerClosedIt() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        body(chat).findViewById(R.id.rc_btn_phone).performClick();
        assertTrue(waitFor(ChatHarness::balanceDialogShown));
        assertNull(RongCallClient.getInstance().getCallSession());

        Map<String, Object> off = page("setClosevoicecall", 1);
        off.put("setVideoprice", 20);
        off.put("setVoiceprice", 10);
        server.post("/api/appuser/videoAndVoiceSetting", token(her), off);
        ChatYcActivity rich = chat(withDiamonds(0, "阿强"), her);
        body(rich).findViewById(R.id.rc_btn_phone).performClick();
        assertTrue(waitFor(() -> "对方关闭语音通话".equals(lastToast())));
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void tappingTheirAvatarOpensTheirProfileButNotOnesOwn() {
        JsonObject me = withDiamonds(0, "小明"), her = signUp(1, "小红");
        ChatYcActivity chat = chat(me, her);
        textFrom(her, "你好");
        type(chat, "晚上好");
        assertTrue(waitFor(() -> shown(chat).contains("你好") && shown(chat).contains("晚上好")));
        ListView rows = body(chat).findViewById(R.id.rc_list);
        View theirs = null, mine = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View left = rows.getChildAt(i).findViewById(R.id.rc_left_portrait), right = rows.getChildAt(i).findViewById(R.id.rc_right_portrait);
            if (left.isShown()) theirs = left;
            if (right.isShown()) mine = right;
        }
        mine.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        theirs.performClick();
        assertEquals(id(her), started(PersonDetailsActivity.class).getIntExtra("userID", 0));
    }

    @Test
    public void aMaleAccountCachesTheGiftsAndItsBalanceForTheCallKit() {
        SharedPreferences cache = app().getSharedPreferences("yykjandroidaccount_rong", 0);
        openChatWithEmptyCache(signUp(1, "小红"), signUp(0, "小明"));
        assertFalse(cache.contains("diamonds"));
        openChatWithEmptyCache(withDiamonds(0, "阿强"), signUp(1, "小红"));
        assertTrue(waitFor(() -> cache.contains("yykjandroidaccount_gift")));
        GiftConfigEntity gifts = new Gson().fromJson(cache.getString("yykjandroidaccount_gift", ""), GiftConfigEntity.class);
        assertEquals("玫瑰", gifts.getList().get(0).getGiftName());
        assertEquals("阿强", cache.getString("yykjandroidaccount_userName", ""));
        assertEquals(60, cache.getInt("diamonds", -1));
    }

    /** Opens the chat as a list row does, after the main screen has filled the call kit's cache and it was emptied. */
    private static void openChatWithEmptyCache(JsonObject me, JsonObject peer) {
        Activity main = main(me);
        settle();
        app().getSharedPreferences("yykjandroidaccount_rong", 0).edit().clear().commit();
        ChatYcActivity.start(main, "", "" + id(peer), Conversation.ConversationType.PRIVATE, "message", null);
        open(started(ChatYcActivity.class));
    }

    private static Map<String, Object> page(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }
}
