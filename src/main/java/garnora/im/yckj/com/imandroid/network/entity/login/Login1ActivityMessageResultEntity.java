package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Login reply. It has only getters, so every field is filled from the reply; a missing key leaves
 * an int at 0 and a String or the user at null.
 */
public class Login1ActivityMessageResultEntity {
    private int code;
    private String msg;
    private String token;
    private UserBean user;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The user part of the login reply. It is read-only here, like the outer class.
     */
    public static class UserBean {
        private int id;
        private String account;
        private int gender;
        private int isaudit;
        private String vipdate;
        private String nickname;
        private String avatar;
        private String imtoken;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public int getGender() {
            return gender;
        }

        public int getIsaudit() {
            return isaudit;
        }

        public String getVipdate() {
            return vipdate;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImtoken() {
            return imtoken;
        }
    }
}
