package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Body of the get-code request: mobile and token.
 */
public class Login0ActGetCodePostEntity {
    private String mobile;
    private String token;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
