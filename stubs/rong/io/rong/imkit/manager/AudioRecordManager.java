// Stand-in for RongCloud IMKit's io.rong.imkit.manager.AudioRecordManager: records with MediaRecorder (AMR) to a file in
// the cache dir; stopRecord sends it as a VoiceMessage of the recorded seconds (at least 1) unless willCancelRecord
// was called after the last startRecord/continueRecord.
package io.rong.imkit.manager;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class AudioRecordManager {
    private static final AudioRecordManager sInstance = new AudioRecordManager();
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mCancel;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    public static AudioRecordManager getInstance() {
        return sInstance;
    }

    /**
     * Here rootView only supplies the cache dir; the SDK also shows its recording popup over it.
     */
    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
        mCancel = false;
        mFile = new File(rootView.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void continueRecord() {
        mCancel = false;
    }

    public void willCancelRecord() {
        mCancel = true;
    }

    public void stopRecord() {
        if (mRecorder == null) return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) { // nothing was recorded
            mCancel = true;
        }
        mRecorder.release();
        mRecorder = null;
        if (mCancel) {
            mFile.delete();
            return;
        }
        int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - mStartTime + 999) / 1000);
        VoiceMessage voice = VoiceMessage.obtain(Uri.fromFile(mFile), seconds);
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, voice), null, null, null);
    }
}
