package garnora.im.yckj.com.imandroid.main2.chatwindow.utils;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64Utils {
    /**
     * Decodes base64 into dir/fileName (dir may be a path or a file:// URI); returns the file, or
     * null when it cannot be written.
     */
    public static File base64ToFile(String dir, String base64, String fileName) {
        File file = new File(Uri.parse(dir).getPath(), fileName);
        // The mkdirs result is ignored. If the folder cannot be made, opening the stream fails and
        // null is returned.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Malformed base64 throws IllegalArgumentException, which is not caught here.
            out.write(Base64.decode(base64, Base64.NO_WRAP));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
