package garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.ChatHarness;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.VoiceMessage;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DoHolderVoiceTest extends ChatHarness {

    /** Mended slips: a high-definition voice row crashed when tapped; a plain one saved its audio under a fixed path. */
    @Test
    public void tappedVoiceRowsPlayAndSaveUnderTheUsersFolder() {
        JsonObject me = signUp(0, "小明"), her = signUp(1, "小红");
        ChatActivity chat = chatWindow(me, her).get();
        VoiceMessage voice = VoiceMessage.obtain(null, 2);
        voice.setBase64("IyFBTVIK");
        String hq = "{\"remoteUrl\":\"" + server.url() + "/files/voice.aac\"}";
        RongIMClient im = RongIMClient.getInstance();
        Message plain = im.deliver(Conversation.ConversationType.PRIVATE, "" + id(her), voice);
        im.deliver(Conversation.ConversationType.PRIVATE, "" + id(her), new HQVoiceMessage(hq.getBytes()));
        RecyclerView rows = chat.findViewById(R.id.lv_chatting);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        text(rows); // lays the rows out
        for (int i = 0; i < 2; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_txt_content).performClick();
        }
        assertTrue(new File(app().getFilesDir(), id(me) + "/voice/" + plain.getMessageId() + ".amr").isFile());
    }
}
