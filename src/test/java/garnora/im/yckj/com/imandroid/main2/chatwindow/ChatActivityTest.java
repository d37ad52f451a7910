package garnora.im.yckj.com.imandroid.main2.chatwindow;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.ChatHarness;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ChatHarness {

    /** The texts of the chat's list, oldest first. */
    private static List<String> texts(ChatActivity chat) {
        List<String> l = new ArrayList<>();
        for (Message m : chat.chatList) l.add(((TextMessage) m.getContent()).getContent());
        return l;
    }

    /** The rows that the list shows, less their time labels and the price notice. */
    private static String rows(View list) {
        return text(list).replaceAll("[^| ][^|]*(钻石|\\d\\d:\\d\\d)[^|]*\\| ", "");
    }

    @Test
    public void aTextGoesToTheOpenConversationWhichShowsOnlyItsOwnMessages() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红"), him = signUp(0, "阿强");
        ChatActivity chat = chatWindow(me, her).get();
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("晚上好");
        chat.findViewById(R.id.send_msg_tv).performClick();
        textFrom(him, "早上好");
        textFrom(her, "你好");
        assertTrue(waitFor(() -> texts(chat).contains("你好")));
        assertEquals("[晚上好, 你好]", texts(chat).toString());
        // sent to her, by me (the chat connects the IM with my IM token)
        assertEquals("" + id(her), chat.chatList.get(0).getTargetId());
        assertEquals("" + id(me), chat.chatList.get(0).getSenderUserId());
    }

    @Test
    public void pullingDownShowsTheOlderPageAboveInOrder() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatActivity chat = chatWindow(me, her).get();
        // ten older messages from another of my screens, then two from her that the open chat shows
        for (int i = 1; i <= 10; i++) {
            RongIMClient.getInstance().sendMessage(Message.obtain("" + id(her), Conversation.ConversationType.PRIVATE, TextMessage.obtain("m" + i)), "", "", null);
        }
        textFrom(her, "a");
        textFrom(her, "b");
        assertTrue(waitFor(() -> chat.chatList.size() == 2));
        View list = chat.findViewById(R.id.lv_chatting);
        assertEquals("a | b | ", rows(list));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals("[m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, a, b]", texts(chat).toString());
        assertEquals("m1 | m2 | m3 | m4 | m5 | m6 | m7 | m8 | m9 | m10 | a | b | ", rows(list));
    }
}
