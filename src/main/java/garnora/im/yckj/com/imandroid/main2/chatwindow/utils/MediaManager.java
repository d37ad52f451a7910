package garnora.im.yckj.com.imandroid.main2.chatwindow.utils;

import io.rong.imkit.manager.AudioPlayManager;

/**
 * Wraps the chat kit's shared audio player.
 */
public class MediaManager {
    /** Stops the voice message that is playing, so the microphone does not pick it up. */
    public static void pause() {
        AudioPlayManager.getInstance().stopPlay();
    }
}
