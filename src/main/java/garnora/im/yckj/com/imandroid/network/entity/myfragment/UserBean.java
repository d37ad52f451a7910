package garnora.im.yckj.com.imandroid.network.entity.myfragment;

import java.io.Serializable;

import garnora.im.yckj.com.imandroid.main3.entity.PassageWayEntity;

/** The signed-in user as getMyDetails returns it; travels between screens as the "userInfo" extra. */
public class UserBean implements Serializable {
    private int id;
    private int gender;
    private String avatar;
    private String nickname;
    private String slogan;
    private String birthday;
    private String city;
    private String ghid;
    private int rechargecoins;
    private int incomecoins;
    private String mobile;
    private int videoprice;
    private int voiceprice;
    private int userlevel;
    /**
     * These three flags are ints, so a key missing from the reply reads as 0.
     */
    private int closevoicecall;
    private int closevideocall;
    private int closemsgcharge;
    private String vipdate;
    /**
     * Its type must stay Serializable. Otherwise passing this bean as the "userInfo" extra throws
     * at runtime.
     */
    private PassageWayEntity.PassagewayFrom passagewayFrom;

    public int getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Only avatar and passagewayFrom have setters; every other field keeps what getMyDetails
     * returned.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getGhid() {
        return ghid;
    }

    public int getRechargecoins() {
        return rechargecoins;
    }

    public int getIncomecoins() {
        return incomecoins;
    }

    public String getMobile() {
        return mobile;
    }

    public int getVideoprice() {
        return videoprice;
    }

    public int getVoiceprice() {
        return voiceprice;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public int getClosevoicecall() {
        return closevoicecall;
    }

    public int getClosevideocall() {
        return closevideocall;
    }

    public int getClosemsgcharge() {
        return closemsgcharge;
    }

    public String getVipdate() {
        return vipdate;
    }

    public PassageWayEntity.PassagewayFrom getPassagewayFrom() {
        return passagewayFrom;
    }

    public void setPassagewayFrom(PassageWayEntity.PassagewayFrom passagewayFrom) {
        this.passagewayFrom = passagewayFrom;
    }
}
