/*
 * Checked exception that carries only a detail message.
 */
package garnora.im.yckj.com.imandroid.network;

public class ApiException extends Exception {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
