/*
 * Holds the video and voice settings form: whether private-message charging, video calls and voice
 * calls are switched on, the two call prices, the user's type and id, all as plain ints with one
 * getter and one setter each.
 */
package garnora.im.yckj.com.imandroid.main3.entity;

public class VideoAndVoiceSetFormEntity {

    private int setClosemsgcharge; //是否开启私聊扣费
    private int setClosevideocall; //是否开启视频通话
    private int setClosevoicecall; //是否开启语音通话
    /**
     * Prices are ints, so no fractional amount can be stored here.
     */
    private int setVideoprice; //视频价格
    private int setVoiceprice; //语音价格
    private int type;  //用户身份
    private int userId; //用户ID

    public int getSetClosemsgcharge() {
        return setClosemsgcharge;
    }

    /**
     * Every setter stores its value unchecked, so any int, negative included, is accepted; which
     * values mean on or off is not fixed by this class.
     */
    public void setSetClosemsgcharge(int setClosemsgcharge) {
        this.setClosemsgcharge = setClosemsgcharge;
    }

    public int getSetClosevideocall() {
        return setClosevideocall;
    }

    public void setSetClosevideocall(int setClosevideocall) {
        this.setClosevideocall = setClosevideocall;
    }

    public int getSetClosevoicecall() {
        return setClosevoicecall;
    }

    public void setSetClosevoicecall(int setClosevoicecall) {
        this.setClosevoicecall = setClosevoicecall;
    }

    public int getSetVideoprice() {
        return setVideoprice;
    }

    public void setSetVideoprice(int setVideoprice) {
        this.setVideoprice = setVideoprice;
    }

    public int getSetVoiceprice() {
        return setVoiceprice;
    }

    public void setSetVoiceprice(int setVoiceprice) {
        this.setVoiceprice = setVoiceprice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
