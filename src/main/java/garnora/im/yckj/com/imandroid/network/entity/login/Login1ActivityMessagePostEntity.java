package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Body of the profile request: entered profile, location fields matching LocationResultEntry, and
 * device details.
 */
public class Login1ActivityMessagePostEntity {
    /**
     * Unset, gender goes out as 0, not -1.
     */
    private int gender;
    private String nickname;
    private String birthday;
    private String country;
    private String state;
    private String district;
    private String city;
    private String address;
    /**
     * Unset coordinates go out as 0, the same as a real 0,0 position.
     */
    private double latitude;
    private double longitude;
    private String apiLv;
    private String appVersion;
    private String brand;
    private String mac;
    private String mobile;
    private String model;
    private String phoneCode;
    private long pkgDate;
    private int platform;
    private String channel;
    private String imei1;
    private String imei2;
    private String oaid;

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setApiLv(String apiLv) {
        this.apiLv = apiLv;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPkgDate(long pkgDate) {
        this.pkgDate = pkgDate;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
