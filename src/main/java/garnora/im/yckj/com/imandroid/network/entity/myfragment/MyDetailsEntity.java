package garnora.im.yckj.com.imandroid.network.entity.myfragment;

import java.util.List;

/** Reply of getMyDetails: profile, body details, album and the follow / fans / visitor counts. */
public class MyDetailsEntity {
    private String msg;
    private UserBean user;
    /**
     * This resolves to the myfragment UserInfoEntity in this package, not the one in main0.
     */
    private UserInfoEntity userInfo;
    /**
     * Album entries use PhoneListBean, the same type main0's UserInfoEntity uses for phoneList.
     */
    private List<PhoneListBean> photoList;
    private int followCount;
    private int toCount;
    private int accessCount;

    public String getMsg() {
        return msg;
    }

    public UserBean getUser() {
        return user;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public List<PhoneListBean> getPhotoList() {
        return photoList;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getToCount() {
        return toCount;
    }

    public int getAccessCount() {
        return accessCount;
    }
}
