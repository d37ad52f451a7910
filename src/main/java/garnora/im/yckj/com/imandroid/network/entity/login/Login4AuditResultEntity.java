package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * isCertification 的结果：isaudit 0 审核通过，1 审核中，其他（2 未通过、3 未提交）需要重新上传视频
 */
public class Login4AuditResultEntity {
    private int code;
    private String msg;
    /**
     * A missing isaudit reads as 0, which is the approved code.
     */
    private int isaudit;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsaudit() {
        return isaudit;
    }
}
