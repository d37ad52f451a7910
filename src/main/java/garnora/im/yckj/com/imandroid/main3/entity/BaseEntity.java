package garnora.im.yckj.com.imandroid.main3.entity;

/** Common reply: code 0 is success; 500 with type 0 means the balance is too low. */
public class BaseEntity {
    private int code;
    private String msg;
    private int type;
    /**
     * A string status, separate from the numeric code.
     */
    private String status;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }
}
