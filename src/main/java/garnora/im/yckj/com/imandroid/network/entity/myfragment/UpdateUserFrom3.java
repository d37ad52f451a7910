package garnora.im.yckj.com.imandroid.network.entity.myfragment;

import java.math.BigDecimal;

/** Body of updateInfo; fields left null are not sent. */
public class UpdateUserFrom3 {
    private String avatar;
    private String birthday;
    private String nickname;
    private String slogan;
    private String constellation;
    /**
     * The measurements are Integer, not int, so unchanged ones can stay null and are omitted.
     * Setting 0 does send 0.
     */
    private Integer bust;
    private Integer waistline;
    private Integer hipline;
    private Integer weight;
    private Integer height;
    /**
     * Each location part is sent on its own. Setting only city leaves the others null and unsent.
     */
    private String state;
    private String city;
    private String district;
    private String country;
    private String address;
    /**
     * BigDecimal keeps the scale it was built with. new BigDecimal("30.1200") carries four
     * decimals, while new BigDecimal(30.12) carries the double's full binary expansion.
     */
    private BigDecimal longitude;
    private BigDecimal latitude;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public Integer getBust() {
        return bust;
    }

    public void setBust(Integer bust) {
        this.bust = bust;
    }

    public Integer getWaistline() {
        return waistline;
    }

    public void setWaistline(Integer waistline) {
        this.waistline = waistline;
    }

    public Integer getHipline() {
        return hipline;
    }

    public void setHipline(Integer hipline) {
        this.hipline = hipline;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }
}
