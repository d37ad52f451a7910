package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Reply holding only a status code and a message; both come from the reply alone.
 */
public class Login3VideoPostResultEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
