/*
 * Declares the app's own permission name strings as constants, laid out like Android's
 * Manifest.permission.
 */
package garnora.im.yckj.com.imandroid;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "garnora.im.yckj.com.imandroid.permission.MIPUSH_RECEIVE";
        public static final String imandroid = "getui.permission.GetuiService.garnora.im.yckj.com.imandroid";
    }
}
