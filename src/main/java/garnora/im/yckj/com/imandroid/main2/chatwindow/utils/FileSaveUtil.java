package garnora.im.yckj.com.imandroid.main2.chatwindow.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

public class FileSaveUtil {
    /** Where recorded voice files go. */
    public static String voice_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/imandroid/voice/";

    /**
     * Reads the whole file into memory and returns it as one unwrapped base64 line. A missing file
     * throws.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so this loops until the buffer is full.
            while (read < buffer.length) {
                read += in.read(buffer, read, buffer.length - read);
            }
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }
}
