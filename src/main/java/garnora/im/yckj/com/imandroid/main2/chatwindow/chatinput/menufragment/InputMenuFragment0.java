/*
 * Shows the emoji panel of the chat input. It inflates its layout, hosts a FaceFragment in that
 * layout's content area, and passes each emoji click or delete on to the ChatInputListener given
 * through setChatListener.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.chatinput.menufragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hankkin.library.emoji.Emoji;
import com.hankkin.library.emoji.FaceFragment;

import java.io.IOException;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.Listener.ChatInputListener;

public class InputMenuFragment0 extends Fragment implements FaceFragment.OnEmojiClickListener  {

    /**
     * Optional: until setChatListener is called, emoji clicks and deletes are dropped.
     */
    private ChatInputListener chatInputListener;
    public void setChatListener(ChatInputListener chatInputListener)
    {
        this.chatInputListener =chatInputListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //加载这个表情
        View view =inflater.inflate(R.layout.main2_chatwindow_root_input_menu_fragment0, container, false);
        // The emoji fragment is a child of this fragment in its R.id.content; one kept from an
        // earlier view of this fragment is reused rather than another added.
        FaceFragment f_face= (FaceFragment) getChildFragmentManager().findFragmentById(R.id.content);
        if (f_face == null) {
            f_face = FaceFragment.Instance();
            getChildFragmentManager()
                    .beginTransaction().add(R.id.content, f_face).commit();//将表情页面fragment加入R.id.content中
        }
        // Set on every view creation, so an emoji fragment reused from an earlier view also
        // reports to this instance.
        f_face.setListener(this);
        return view;
    }

    @Override
    public void onEmojiDelete() {
        if(chatInputListener!=null)
            chatInputListener.onEmojiDelete();

    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if(chatInputListener!=null)
        {
            // An IOException from the listener is printed and swallowed, so a failing emoji click
            // does not reach the emoji fragment's click handling.
            try {
                chatInputListener.onEmojiClick(emoji);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
