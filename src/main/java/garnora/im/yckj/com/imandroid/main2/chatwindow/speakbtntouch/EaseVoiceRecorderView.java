/*
 * A view that drives voice recording from a speak button's touch events. onPressToSpeakBtnTouch
 * starts, cancels or finishes recording through one EaseVoiceRecorder, switching between the
 * recording and cancel hints and holding a screen wake lock meanwhile. The recorder sends volume
 * levels and a 240 s timeout to micImageHandler, which swaps the microphone image or finishes the
 * recording. A finished recording longer than zero seconds goes to the EaseVoiceRecorderCallback
 * with its file path and length.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.speakbtntouch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.MediaManager;

/**
 * 语音录制视图
 */
public class EaseVoiceRecorderView extends RelativeLayout {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Seven volume images, indexed by the level the recorder reports.
     */
    protected Drawable[] micImages;

    protected EaseVoiceRecorder voiceRecorder;

    /**
     * Held from startRecording until a discard or stop, keeping the screen on, dimmed, while
     * recording.
     */
    protected PowerManager.WakeLock wakeLock;
    protected ImageView micImage;
    protected TextView recordingHint;

    /**
     * Must equal the recorder's stop code so the handler can tell the timeout apart from a volume
     * level.
     */
    private static final int MSG_AUDIO_PREPARED_STOP = 0x111;

    /**
     * The latest callback passed to onPressToSpeakBtnTouch, kept for the timeout path.
     */
    private EaseVoiceRecorderCallback recorderCallback;

    private View speakButton;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EaseVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    // 显示不同的录音图片  
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // On timeout the handler unpresses the button, stops the recording and sends it if its
            // length is above zero; 401 shows the no-permission toast. Stopping clears
            // isRecording, so a later ACTION_UP skips its send branch and the recording is
            // delivered once. Any other code is a volume level from 0 to 8, capped at the last of
            // the seven images, so 8 shows index 6.
            if (msg.what == MSG_AUDIO_PREPARED_STOP) { // 超时了，自动停止

                if (speakButton != null) {
                    speakButton.setPressed(false);
                }
                try {
                    int seconds = stopRecoding();

                    if (seconds == 401) {
                        Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                    } else if (seconds > 0 && recorderCallback != null) {
                        recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), seconds);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            // 音量级别可能超过图片数量，取最大一张
            micImage.setImageDrawable(micImages[Math.min(msg.what, micImages.length - 1)]);
        }
    };

    /**
     * True shows the recording view and false the cancel view, so exactly one of the two is
     * visible.
     */
    public void showRecordingOrCancel(boolean recording) {
        if (recording) {
            recordingView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
        } else {
            recordingView.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
        }
    }

    private View recordingView, cancelView;

    @SuppressLint("InvalidWakeLockTag")
    private void init(Context context) {
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below find children of that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
        recordingView = findViewById(R.id.button3);
        cancelView = findViewById(R.id.button4);
        showRecordingOrCancel(true);
        micImage = (ImageView) findViewById(R.id.id_recorder_dialog_voice);
        recordingHint = (TextView) findViewById(R.id.id_recorder_dialog_label);
        // The recorder posts its volume and timeout messages to this view's handler.
        voiceRecorder = new EaseVoiceRecorder(micImageHandler);
        micImages = new Drawable[]{getResources().getDrawable(R.mipmap.v1),
                getResources().getDrawable(R.mipmap.v2),
                getResources().getDrawable(R.mipmap.v3),
                getResources().getDrawable(R.mipmap.v4),
                getResources().getDrawable(R.mipmap.v5),
                getResources().getDrawable(R.mipmap.v6),
                getResources().getDrawable(R.mipmap.v7)};
        // Created here but acquired only in startRecording.
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "btchat");
    }

    /**
     * Stores the button and callback for the timeout path in the handler. Pressing starts
     * recording, dragging above the button (y < 0) switches to the cancel hint, and lifting there
     * discards the recording. Lifting anywhere else stops and sends, unless the timeout already did. Any other action, such as
     * ACTION_CANCEL, discards the recording.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        this.speakButton = v;

        this.recorderCallback = recorderCallback;

        switch (event.getAction()) {
            // Returning true on ACTION_DOWN, even when starting fails, keeps the MOVE and UP
            // events coming to this listener.
            case MotionEvent.ACTION_DOWN:
                try {
                    MediaManager.pause();
                    v.setPressed(true);
                    startRecording();
                } catch (Exception e) {
                    v.setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // A negative y means the finger is above the button's top edge; for example, y =
                // -20 shows the release-to-cancel hint.
                if (event.getY() < 0) {
                    showReleaseToCancelHint();
                } else {
                    showMoveUpToCancelHint();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                System.out.println("录音进入1");
                v.setPressed(false);
                if (event.getY() < 0) {
                    // discard the recorded audio.
                    System.out.println("录音进入2");
                    discardRecording();

                } else if (isRecording()) {
                    // stop recording and send voice file (unless the timeout already stopped and sent it)
                    try {
                        // isRecording was true here, so this stop returns 401, a length or 0. A 0,
                        // or an exception from the recorder's stop, shows the too-short toast.
                        int seconds = stopRecoding();
                        System.out.println("录音进入3》》》" + seconds + ">>>" + getVoiceFilePath());
                        if (seconds == 401) {
                            Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                        } else if (seconds > 0) {

                            if (recorderCallback != null) {
                                recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), seconds);
                            }
                        } else {
                            Toast.makeText(context, "时间太短", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                // Returning false reports the event as not consumed.
                discardRecording();
                return false;
        }
    }


    public void startRecording() {
        // Without storage it returns before taking the wake lock or showing the view.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(context, "发送语音需要sdcard支持", Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            // Acquired before starting, so the catch below always has a lock to release.
            wakeLock.acquire();
            this.setVisibility(View.VISIBLE);
            showRecordingOrCancel(true);
            recordingHint.setText("手指上滑，取消发送");
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            // Runs last, after the UI is shown, so a failure here is undone by the catch below.
            voiceRecorder.startRecording(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            this.setVisibility(View.INVISIBLE);
            Toast.makeText(context, "录音失败，请检查权限是否开启！", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Shown while the finger is above the button, where lifting discards the recording.
     */
    public void showReleaseToCancelHint() {
        showRecordingOrCancel(false);
        recordingHint.setText("松开手指，取消发送");
        recordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
    }

    public void showMoveUpToCancelHint() {
        showRecordingOrCancel(true);
        recordingHint.setText("手指上滑，取消发送");
        recordingHint.setBackgroundColor(Color.TRANSPARENT);
    }

    public void discardRecording() {
        // Released every time, even when nothing is recording.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // stop recording                                                                                               
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                this.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    public int stopRecoding() {
        // The view is hidden and the lock released before stopping, so both happen even if the
        // recorder's stop throws.
        this.setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
            wakeLock.release();
        // Returns 1 to 240 seconds, 0 when nothing was recording or the recording lasted under a
        // second, or 401 for a missing or empty file.
        return voiceRecorder.stopRecoding();
    }

    public String getVoiceFilePath() {
        // The path of the latest recording, read after stopRecoding to deliver the file.
        return voiceRecorder.getVoiceFilePath();
    }

    public String getVoiceFileName() {
        return voiceRecorder.getVoiceFileName();
    }

    public boolean isRecording() {
        return voiceRecorder.isRecording();
    }

    /**
     * Invoked from the timeout handler or on ACTION_UP, and only with a length from 1 to 240
     * seconds.
     */
    public interface EaseVoiceRecorderCallback {
        /**
         * 语音录制结果回调
         * 
         * @param voiceFilePath
         *            录音保存的路径
         * @param voiceTimeLength
         *            录音时间长度
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
