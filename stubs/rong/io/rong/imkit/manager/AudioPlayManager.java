// Stand-in for RongCloud IMKit's io.rong.imkit.manager.AudioPlayManager: plays one voice file at a time with MediaPlayer.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class AudioPlayManager {
    private static final AudioPlayManager sInstance = new AudioPlayManager();
    private MediaPlayer mPlayer;
    private Uri mUri;
    private IAudioPlayListener mListener;

    public static AudioPlayManager getInstance() {
        return sInstance;
    }

    public void startPlay(Context context, final Uri uri, final IAudioPlayListener listener) {
        stopPlay();
        mUri = uri;
        mListener = listener;
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mPlayer = null;
                if (listener != null) listener.onComplete(uri);
            }
        });
        try {
            mPlayer.setDataSource(context, uri);
            mPlayer.prepare();
            mPlayer.start();
            if (listener != null) listener.onStart(uri);
        } catch (Exception e) {
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            if (mListener != null) mListener.onStop(mUri);
        }
    }
}
