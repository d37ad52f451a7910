package garnora.im.yckj.com.imandroid.main2;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatYcActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends ChatHarness {

    /** What the app server pushes through the IM when a caller's balance runs out (no content class in the app). */
    @MessageTag(value = "app:ForceHangupMsg")
    public static class ForceHangup extends MessageContent {
        public ForceHangup() {
        }

        public ForceHangup(byte[] data) {
        }

        @Override
        public byte[] encode() {
            return new byte[0];
        }
    }

    @Test
    public void listsConversationsWithLatestMessageTimeAndUnreadCount() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红"), him = signUp(0, "阿强");
        MainActivity main = main(me);
        textFrom(him, "早上好");
        textFrom(her, "你好");
        textFrom(her, "在吗");
        NewsFragment news = news(main);
        assertTrue(waitFor(() -> text(list(news)).contains("阿强")));
        String rows = text(list(news));
        assertTrue(rows, rows.matches("(?s).*小红 \\| 在吗 \\| [^|]*\\d\\d:\\d\\d \\| 2 \\|.*阿强 \\| 早上好 \\| .*"));
    }

    @Test
    public void aRowReboundToAnotherConversationKeepsItsName() throws InterruptedException {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红"), him = signUp(0, "阿强");
        MainActivity main = main(me);
        textFrom(him, "早上好");
        textFrom(her, "你好");
        ListView list = list(news(main));
        assertTrue(waitFor(() -> text(list).contains("阿强")));
        settle();
        shadowOf(Looper.getMainLooper()).idle();
        // as the list recycles a row while the lookup for its former conversation (小红) is still on its way
        // (both arrive within a moment, so the rows are found by their texts, not by their order)
        View row = list.getAdapter().getView(rowOf(list, "你好"), null, list);
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        Thread.sleep(300);
        list.getAdapter().getView(rowOf(list, "早上好"), row, list);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = row.findViewById(R.id.tv_name);
        assertFalse("小红".equals(name.getText().toString()));
        assertTrue(waitFor(() -> "阿强".equals(name.getText().toString())));
    }

    @Test
    public void aConversationReadInTheOpenChatShowsNoUnreadCount() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        MainActivity main = main(me);
        textFrom(her, "你好");
        ListView list = list(news(main));
        assertTrue(waitFor(() -> text(list).contains("小红 | 你好 | ")));
        list.performItemClick(list.getChildAt(1), 1, 0);
        ChatYcActivity chat = open(started(ChatYcActivity.class));
        textFrom(her, "在吗");
        assertTrue(waitFor(() -> shown(chat).contains("在吗")));
        ListView after = list(news(main(me)));
        assertTrue(waitFor(() -> text(after).contains("小红 | 在吗 | ")));
        assertFalse(text(after), text(after).matches("(?s).*小红 \\| 在吗 \\| [^|]*\\d\\d:\\d\\d \\| \\d+ \\|.*"));
    }

    @Test
    public void opensTheSystemMessageList() {
        JsonObject me = signUp(0, "小明"), sys = signUp(1, "客服");
        MainActivity main = main(me);
        TextMessage notice = TextMessage.obtain("欢迎加入");
        notice.setUserInfo(new UserInfo("" + id(sys), "客服", Uri.parse(server.url() + "/img/sys.png")));
        RongIMClient.getInstance().deliver(Conversation.ConversationType.SYSTEM, "" + id(sys), notice);
        main = main(me);
        NewsFragment news = news(main);
        ListView sysList = news.getView().findViewById(R.id.lv_show_sysMsg);
        assertTrue(waitFor(() -> text(sysList).contains("系统消息 | 欢迎加入")));
        assertFalse(text(list(news)).contains("欢迎加入"));
        sysList.performItemClick(sysList.getChildAt(0), 0, 0);
        ChatYcActivity chat = open(started(ChatYcActivity.class));
        assertEquals(View.GONE, chat.findViewById(R.id.top_right_0).getVisibility());
        assertTrue(waitFor(() -> shown(chat).contains("欢迎加入")));
    }

    @Test
    public void deletesAConversation() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        MainActivity main = main(me);
        textFrom(her, "你好");
        NewsFragment news = news(main);
        ListView list = list(news);
        assertTrue(waitFor(() -> text(list).contains("小红")));
        menuButton(list.getChildAt(1), "删除").performClick();
        assertTrue(waitFor(() -> {
            list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
            return !text(list).contains("小红");
        }));
        assertFalse(text(list(news(main(me)))).contains("小红"));
    }

    private static View menuButton(View row, String title) {
        if (row instanceof TextView && title.equals(((TextView) row).getText().toString())) return row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View v = menuButton(((ViewGroup) row).getChildAt(i), title);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void offersTheNotificationSettingsWhileNotificationsAreOff() {
        JsonObject me = signUp(0, "小明");
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        View news = news(main(me)).getView();
        assertEquals(View.VISIBLE, news.findViewById(R.id.linear_open_notify).getVisibility());
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        news.findViewById(R.id.tv_open_notify).performClick();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app().getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        assertEquals(View.GONE, news(main(me)).getView().findViewById(R.id.linear_open_notify).getVisibility());
    }

    @Test
    public void aMessageFromAnotherUserRefreshesTheOpenList() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        NewsFragment news = news(main(me));
        assertFalse(text(list(news)).contains("小红"));
        textFrom(her, "新消息");
        assertTrue(waitFor(() -> text(list(news)).contains("小红 | 新消息")));
    }

    @Test
    public void showsTheConnectionStatus() {
        NewsFragment news = news(main(signUp(0, "小明")));
        TextView status = news.getView().findViewById(R.id.now_status);
        RongIMClient.getInstance().disconnect();
        assertTrue(waitFor(() -> status.getVisibility() == View.VISIBLE && "断开连接".equals(status.getText().toString())));
    }

    /** Mended slip: the "对方余额不足" toast was built in a thread never started. */
    @Test
    public void aForcedHangUpEndsTheCallWithTheRightToastAndStaysOutOfTheList() {
        JsonObject her = signUp(1, "小红"), him = signUp(0, "小明");
        NewsFragment news = news(main(her));
        RongCallClient.getInstance().ringFrom("" + id(him), RongCallCommon.CallMediaType.AUDIO);
        settle();
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "" + id(him), new ForceHangup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("对方余额不足", lastToast());
        assertNull(RongCallClient.getInstance().getCallSession());
        assertFalse(text(list(news)).contains("小明"));

        main(him);
        RongIMClient.getInstance().deliver(Conversation.ConversationType.PRIVATE, "" + id(her), new ForceHangup());
        assertTrue(waitFor(() -> "余额不足,请充值...".equals(lastToast())));
    }

    /** Mended slip: the refresh events the chat screen posts when it closes now reach the News tab. */
    @Test
    public void closingAChatReachesTheNewsTab() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        NewsFragment news = news(main(me));
        news.timeStamp = 7;
        ActivityController<ChatYcActivity> chat = Robolectric.buildActivity(ChatYcActivity.class, new Intent(app(), ChatYcActivity.class)
                .putExtra("targetid", "" + id(her)).putExtra("nickName", "").putExtra("type", "message")
                .putExtra("message_type", Conversation.ConversationType.PRIVATE)).setup();
        chat.pause().stop().destroy();
        assertTrue(waitFor(() -> news.timeStamp == 0));
    }
}
