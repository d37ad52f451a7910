package garnora.im.yckj.com.imandroid.main3.entity;

/**
 * Payment reply; the payment string sits nested under expend.pay_info.
 */
public class AlipayEntity {
    private int code;
    private String msg;
    private ExpendBean expend;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ExpendBean getExpend() {
        return expend;
    }

    public static class ExpendBean {
        private String pay_info;

        public String getPay_info() {
            return pay_info;
        }
    }
}
