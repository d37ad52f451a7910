package garnora.im.yckj.com.imandroid.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回尚未授予的权限（全部已授予时为空数组）
 */
public class CheckPermissionUtils {
    public static String[] checkPermissionRecordAudio(Context context) {
        return missing(context, Manifest.permission.RECORD_AUDIO);
    }

    public static String[] checkPermissionRecordVideo(Context context) {
        // Video needs both microphone and camera. Only the missing ones are returned, in this
        // order.
        return missing(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    private static String[] missing(Context context, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // Never null: an empty array means everything is granted.
        return list.toArray(new String[0]);
    }
}
