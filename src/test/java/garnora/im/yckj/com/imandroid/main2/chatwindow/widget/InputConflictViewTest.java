package garnora.im.yckj.com.imandroid.main2.chatwindow.widget;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;

import com.hankkin.library.emoji.FaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.ChatHarness;
import garnora.im.yckj.com.imandroid.main2.chatwindow.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The emoji panel of the chat input, checked after the chat window is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class InputConflictViewTest extends ChatHarness {

    /** Mended slips: recreating the chat before every menu was opened crashed, and each emoji panel view added another emoji grid. */
    @Test
    public void aRecreatedChatKeepsOneWorkingEmojiPanel() {
        ActivityController<ChatActivity> controller = chatWindow(signUp(0, "小明"), signUp(1, "小红"));
        // Recreates the window before any input menu has been opened.
        controller.recreate();
        settle();
        ChatActivity chat = controller.get();
        List<FaceFragment> faces = new ArrayList<>();
        // FaceFragment can sit inside child fragment managers, so the search walks every level.
        collectFaces(chat.getSupportFragmentManager().getFragments(), faces);
        // Exactly one emoji grid must survive the recreation.
        assertEquals(1, faces.size());
        ((GridView) faces.get(0).getView()).performItemClick(null, 0, 0);
        // Clicking the grid's first cell must put text into the chat input.
        assertTrue(((EditText) chat.findViewById(R.id.chat_input_et)).getText().length() > 0);
    }

    /**
     * Depth-first collection. It ends at fragments whose child manager holds no fragments.
     */
    private static void collectFaces(List<Fragment> fragments, List<FaceFragment> faces) {
        for (Fragment f : fragments) {
            if (f instanceof FaceFragment) faces.add((FaceFragment) f);
            collectFaces(f.getChildFragmentManager().getFragments(), faces);
        }
    }
}
