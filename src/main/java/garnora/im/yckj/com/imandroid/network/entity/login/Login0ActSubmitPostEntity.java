package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Body of the submit request: mobile plus code.
 */
public class Login0ActSubmitPostEntity {
    private String mobile;
    private String code;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
