package garnora.im.yckj.com.imandroid.network.entity.main0.activity;

/**
 * Device details body. latitude, longitude, pkgDate and platform are primitives and are sent as 0
 * when never set. The String fields can stay null.
 */
public class UserPhoneInfo {
    private String address;
    private String apiLv;
    private String appVersion;
    private double latitude;
    private double longitude;
    private String brand;
    private String phoneCode;
    private long pkgDate;
    private int platform;
    private String mac;
    private String city;
    private String country;
    private String model;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApiLv(String apiLv) {
        this.apiLv = apiLv;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
