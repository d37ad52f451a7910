package garnora.im.yckj.com.imandroid.main2.chatwindow.speakbtntouch;

import android.os.Environment;

public class EaseCommonUtils {
    /**
     * True only when external storage is mounted for reading and writing; read-only media counts
     * as absent.
     */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
