package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * registerOrLogin 的结果：newUser 为 true 时去填写资料，否则 token 和 user 即登录信息
 */
public class Login0ActSubmitResultEntity {
    private int code;
    private String msg;
    private boolean newUser;
    private String token;
    private Login1ActivityMessageResultEntity.UserBean user;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getToken() {
        return token;
    }

    public Login1ActivityMessageResultEntity.UserBean getUser() {
        return user;
    }
}
