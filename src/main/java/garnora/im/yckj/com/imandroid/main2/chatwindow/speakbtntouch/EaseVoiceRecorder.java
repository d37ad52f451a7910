/*
 * Records microphone audio to an AAC file in the voice directory and reports progress through the
 * caller's Handler. startRecording builds a new MediaRecorder each time, starts it and launches a
 * polling thread. That thread sends a volume level every 100 ms and a stop message at tick 2400.
 * The volatile isRecording flag is shared with the thread and ends its loop. After a start,
 * stopRecoding or discardRecording must run to release the recorder; stopRecoding returns seconds,
 * 0 when nothing was recording, or 401 for a missing or empty file.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.speakbtntouch;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.FileSaveUtil;

/**
 * 录制音频
 */
public class EaseVoiceRecorder {
    /**
     * Null between recordings, because stopRecoding and discardRecording both release and clear
     * it.
     */
    MediaRecorder recorder;

    private File file;
    private long startTime;

    private volatile boolean isRecording = false;

    /**
     * 0x111 is 273, above the 0 to 8 volume levels, so the receiver can tell the timeout apart
     * from a volume update.
     */
    private static final int MSG_AUDIO_PREPARED_STOP = 0x111;  // 录音超时，自动停止

    private String voiceFilePath = null;
    private String voiceFileName = null;

    private Handler handler;
    /**
     * Counts 100 ms polling ticks and is written only by the polling thread.
     */
    private int mTime = 0;

    public EaseVoiceRecorder(Handler handler) {

        this.handler = handler;
    }

    /**
     * start recording to the file
     */
    public String startRecording(Context appContext) {
        // Resets file and tick count so no stale path from a previous recording is left.
        file = null;
        mTime = 0;

        try {
            // need to create recorder every time to make it work properly              
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Mono at 8000 Hz. setAudioEncodingBitRate takes bits per second, so this requests 64.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);    //aac
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            // 随机生成文件的名称  
            voiceFileName = UUID.randomUUID().toString();
            // A random UUID per recording gives every file its own name, so earlier recordings are
            // not overwritten.
            voiceFilePath = FileSaveUtil.voice_dir + voiceFileName + ".aac";

            File dir = new File(FileSaveUtil.voice_dir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(voiceFilePath);

            String absolutePath = file.getAbsolutePath();
            recorder.setOutputFile(absolutePath);

            recorder.prepare();
            System.out.println(">>>>>>>>>>>>>>>>>>>.录音启动start" + absolutePath);
            // Set before start so the polling thread launched below sees the flag as true from its
            // first check.
            isRecording = true;
            recorder.start();
        } catch (IOException e) {
            System.out.println("voice:prepare() failed" + e);
            // The caller's failure path releases its wake lock, discards and tells the user.
            throw new IllegalStateException("voice:prepare() failed", e);
        }

        // 定时上报音量并计时
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        Message msg = new Message();
                        // getMaxAmplitude returns at most 32767, so the level runs from 0 to 8;
                        // for example, 16384 gives 131072 / 32767 = 4.
                        msg.what = recorder.getMaxAmplitude() * 8 / 32767;   // 获得音量  
                        handler.sendMessage(msg);
                        SystemClock.sleep(100);
                        mTime++;
                        System.out.println(">>>>>>>>>>>>>>>>>>>.进入" + mTime);
                        // 达到240s，主动停止  
                        if (mTime == 2400) {
                            // The equality check fires once, at tick 2400 (2400 × 100 ms = 240 s).
                            // The loop keeps running until the receiver stops the recording.
                            handler.sendEmptyMessage(MSG_AUDIO_PREPARED_STOP);
                            System.out.println(">>>>>>>>>>>>>>>>>>>.结束" + mTime);
                        }
                    }
                } catch (Exception e) {
                    // If the recorder is set to null by a stop while the loop reads it, the
                    // resulting exception ends the thread here.
                    System.out.println("voice:" + e.toString());
                }
            }
        }).start();

        // Taken after prepare and start, so stopRecoding measures from about when audio began.
        startTime = new Date().getTime();
        System.out.println("voice:start voice recording to file:" + file.getAbsolutePath());
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 结束录制并丢弃
     */
    public void discardRecording() {
        if (recorder != null) {
            try {
                System.out.println(">>>>>>>>>>>>>>>>>>>.录音停止");
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // as after a very short press. It is swallowed and the flag is still cleared.
                recorder.stop();
                recorder.release();
                recorder = null;
                if (file != null && file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            } catch (RuntimeException e) {
            }
            isRecording = false;
        }
    }

    /**
     * 结束录制并发送
     *
     * @return 返回录制时间秒
     */
    public int stopRecoding() {
        if (recorder != null) {
            // Cleared first so the polling thread stops sending volume levels.
            isRecording = false;
            System.out.println(">>>>>>>>>>>>>>>>>>>.录音停止");
            // A RuntimeException from stop is not caught here and reaches the caller.
            recorder.stop();
            recorder.release();
            recorder = null;

            if (file == null || !file.exists() || !file.isFile()) {
                // 401 cannot be a real length, because lengths are capped at 240, so callers treat
                // it as a failure code.
                return 401;
            }
            if (file.length() == 0) {
                file.delete();
                return 401;
            }
            // Elapsed milliseconds are truncated to whole seconds: 2999 ms gives 2 and 999 ms
            // gives 0, which callers report as too short.
            int seconds = (int) (new Date().getTime() - startTime) / 1000;
            if (seconds > 240) {
                seconds = 240;
            }
            System.out.println("录音进入4=" + seconds);
            System.out.println("voice:voice recording finished. seconds:" + seconds + " file length:" + file.length());

            return seconds;
        }
        // 0 means no recording was active, for example because the timeout path already stopped
        // it.
        return 0;
    }

    /**
     * Releases a recorder that is still held if this object is garbage-collected without a stop or
     * discard.
     */
    protected void finalize() throws Throwable {

        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        // Stays set after stop or discard, so callers read it after stopRecoding to get the file
        // to send.
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }
}
