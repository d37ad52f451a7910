package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * registerOrLogin 的结果：user 还没填资料（gender 为 -1）时是新账号，去填写资料；否则 token 和 user 即登录信息
 */
public class Login0ActSubmitResultEntity {
    private int code;
    private String msg;
    private String token;
    private Login1ActivityMessageResultEntity.UserBean user;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Treats any negative gender as new. Throws when the reply has no user, so check getUser()
     * first.
     */
    public boolean isNewUser() {
        return user.getGender() < 0;
    }

    public String getToken() {
        return token;
    }

    public Login1ActivityMessageResultEntity.UserBean getUser() {
        return user;
    }
}
