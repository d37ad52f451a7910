/*
 * Plays a voice clip from a file path when the view is tapped and cycles an icon through three
 * frames while it plays. A background thread checks the shared static player every 500 ms and
 * posts a frame index to a Handler, which sets the image on the thread that created the view. When
 * playback ends, the thread posts the last frame and exits. Taps do nothing until setData is
 * called, since it installs the click listener.
 */
package garnora.im.yckj.com.imandroid.weight;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;

import garnora.im.yckj.com.imandroid.R;

public class SoundView extends LinearLayout implements View.OnClickListener {
    private ImageView mImageView;
    private String soundPath;

    private final AnimatorHandler mAnimatorHandler;

    /**
     * Frame ids, indexed by a message's what value from 0 to 2.
     */
    private static final int[] res = {R.mipmap.chatto_voice_playing_f1, R.mipmap.chatto_voice_playing_f2,
            R.mipmap.chatto_voice_playing_f3};
    /**
     * One player is shared by every SoundView, so stopMedia stops whatever clip is currently
     * playing.
     */
    private static MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Static, so it can be called without an instance, and it does nothing when no clip is
     * playing.
     */
    public static void stopMedia(){
        if(mPlayer != null && mPlayer.isPlaying()){
            mPlayer.stop();
        }
    }

    public SoundView(Context context) {
        super(context);
        initContent(context);
        mAnimatorHandler = new AnimatorHandler(this);
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context);
        mAnimatorHandler = new AnimatorHandler(this);
    }

    private void initContent(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_sound, this, true);
        mImageView = findViewById(R.id.iv_sound);
    }

    public void setData(String soundPath) {
        this.soundPath = soundPath;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap during playback stops the current clip and starts this view's clip from the
        // beginning, so taps restart and never resume.
        if (mPlayer.isPlaying()) {
            pausePlaying();
        }
        startPlaying();
    }

    private void startPlaying() {
        try {
            // Each play releases the shared player and replaces it with a new instance.
            mPlayer.release();
            mPlayer = new MediaPlayer();
            // If setDataSource or prepare throws IOException, it is only logged and no animation
            // thread starts.
            mPlayer.setDataSource(soundPath);
            mPlayer.prepare();
            mPlayer.start();
            new AnimatorThread().start();
        } catch (IOException e) {
            Log.e("SoundView", "prepare() failed");
        }
    }

    private void pausePlaying() {
        mPlayer.stop();
    }

    private class AnimatorThread extends Thread {
        @Override
        public void run() {
            // Starts at -1 so the first tick shows frame 0. The fourth tick gives i = 3 and 3 % 3
            // = 0, so the frames repeat.
            int i = -1;
            while (true) {
                try {
                    Thread.sleep(500);
                    i ++;
                    if (mPlayer.isPlaying()) {
                        mAnimatorHandler.sendEmptyMessage(i % 3);
                    } else {
                        // Frame 2 stays showing once playback stops.
                        mAnimatorHandler.sendEmptyMessage(2);
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    static class AnimatorHandler extends Handler {
        /**
         * Weak, so a pending message does not keep the view reachable.
         */
        final WeakReference<SoundView> soundView;

        AnimatorHandler(SoundView view) {
            this.soundView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            soundView.get().mImageView.setImageResource(res[msg.what]);
        }
    }
}
