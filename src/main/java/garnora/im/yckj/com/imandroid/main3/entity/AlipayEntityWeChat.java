package garnora.im.yckj.com.imandroid.main3.entity;

/**
 * Reply with url, APPID and userName. It has getters only, so values come only from parsing the
 * response.
 */
public class AlipayEntityWeChat {
    private int code;
    private String msg;
    private String url;
    private String APPID;
    private String userName;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public String getAPPID() {
        return APPID;
    }

    public String getUserName() {
        return userName;
    }
}
