package garnora.im.yckj.com.imandroid.network.entity.main0;

/**
 * Withdrawal reply holding a status code and a message, both read only from the reply.
 */
public class ResponWithdrawEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
