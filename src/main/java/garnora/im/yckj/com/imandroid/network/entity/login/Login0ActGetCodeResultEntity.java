package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Reply to the get-code request; its code is a string.
 */
public class Login0ActGetCodeResultEntity {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
