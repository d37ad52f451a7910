package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.util.List;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;

/**
 * 请求体（字段为包装类型，未设置的字段不会出现在 JSON 里）
 */
public class Page<T> {
    private Integer platform;
    private Integer toUserId;
    private Integer type;
    private Integer userId;
    private Integer page;
    /**
     * The JSON shape of content follows T. ReportActivity uses Page<String>, so there content is a
     * plain string.
     */
    private T content;
    /**
     * gender is a String here, unlike the int gender in the reply beans. When left unset it is
     * omitted like the rest.
     */
    private String gender;
    private Double latitude;
    private Double longitude;
    private Integer role;
    private Integer giftId;
    /**
     * Only a null imgs is omitted. An empty list counts as set and still appears.
     */
    private List<String> imgs;
    private Integer photoId;
    private String screenShot;
    private Integer sid;
    private Integer tid;
    private Integer statue;
    /**
     * userBean is sent with all its fields. Its primitive ones cannot be unset, so they go out as
     * 0 when never filled.
     */
    private UserBean userBean;
    private String mobile;
    private String token;

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setToUserId(Integer toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public void setStatue(Integer statue) {
        this.statue = statue;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
