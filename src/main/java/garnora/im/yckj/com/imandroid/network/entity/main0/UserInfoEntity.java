package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.io.Serializable;
import java.util.List;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;

/**
 * Another user's profile. It and every nested type are Serializable so it can travel in an Intent
 * or Bundle. A field whose type is not Serializable makes that fail at runtime.
 */
public class UserInfoEntity implements Serializable {
    private int code;
    private UserBean user;
    private boolean isFollow;
    private UserInfoBean userInfo;
    private int toCount;
    private List<PhoneListBean> phoneList;
    private boolean black;

    public int getCode() {
        return code;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public int getToCount() {
        return toCount;
    }

    public List<PhoneListBean> getPhoneList() {
        return phoneList;
    }

    public boolean isBlack() {
        return black;
    }

    /**
     * black is the only writable field, so a block or unblock can be reflected in this
     * already-parsed object.
     */
    public void setBlack(boolean black) {
        this.black = black;
    }

    /**
     * This UserBean is separate from myfragment.UserBean and has fewer fields. The two are not
     * interchangeable.
     */
    public static class UserBean implements Serializable {
        private int id;
        private int gender;
        private String vipdate;
        private int videoprice;
        private int voiceprice;
        private String nickname;
        private int userlevel;
        private String slogan;
        private int age;
        private int wealth;
        private String city;
        private String avatar;

        public int getId() {
            return id;
        }

        public int getGender() {
            return gender;
        }

        public String getVipdate() {
            return vipdate;
        }

        public int getVideoprice() {
            return videoprice;
        }

        public int getVoiceprice() {
            return voiceprice;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserlevel() {
            return userlevel;
        }

        public String getSlogan() {
            return slogan;
        }

        public int getAge() {
            return age;
        }

        public int getWealth() {
            return wealth;
        }

        public String getCity() {
            return city;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Body details. They are ints, so a value missing from the reply reads as 0.
     */
    public static class UserInfoBean implements Serializable {
        private int bust;
        private int waistline;
        private int hipline;
        private int weight;
        private int height;
        private String constellation;

        public int getBust() {
            return bust;
        }

        public int getWaistline() {
            return waistline;
        }

        public int getHipline() {
            return hipline;
        }

        public int getWeight() {
            return weight;
        }

        public int getHeight() {
            return height;
        }

        public String getConstellation() {
            return constellation;
        }
    }
}
