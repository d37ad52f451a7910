package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Reply with a status code and the file URL; url is null when the key is absent.
 */
public class LoginFilePostUrlResultEntity {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
