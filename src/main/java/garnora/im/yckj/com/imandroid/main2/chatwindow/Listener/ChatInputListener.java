/*
 * Receives chat input events: submitted text, a chosen emoji (which may throw IOException) and
 * emoji deletion.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.Listener;

import com.hankkin.library.emoji.Emoji;

import java.io.IOException;

public interface ChatInputListener {

    void onResultEditext(String text);

    void onEmojiClick(Emoji emoji) throws IOException;
    
    void onEmojiDelete();
}
