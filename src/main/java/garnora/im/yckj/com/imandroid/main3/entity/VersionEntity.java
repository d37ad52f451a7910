package garnora.im.yckj.com.imandroid.main3.entity;

/**
 * Version check reply: a numeric code plus data holding appversion, isforce and addr, all
 * read-only here.
 */
public class VersionEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appversion;
        private int isforce;
        private String addr;

        public String getAppversion() {
            return appversion;
        }

        public int getIsforce() {
            return isforce;
        }

        public String getAddr() {
            return addr;
        }
    }
}
