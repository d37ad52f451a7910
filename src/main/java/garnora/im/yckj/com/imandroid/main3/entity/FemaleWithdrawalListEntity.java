package garnora.im.yckj.com.imandroid.main3.entity;

import java.util.List;

/** Withdrawal history. */
public class FemaleWithdrawalListEntity {
    private int code;
    /**
     * WithdrawAdapter calls size() on this list, so it must be non-null before being passed there.
     */
    private List<WithdrawalListBean> withdrawalList;

    public int getCode() {
        return code;
    }

    public List<WithdrawalListBean> getWithdrawalList() {
        return withdrawalList;
    }

    public static class WithdrawalListBean {
        /**
         * Long, displayed after a "-" prefix in the history list.
         */
        private long number;
        private String account;
        private String createtime;

        public long getNumber() {
            return number;
        }

        public String getAccount() {
            return account;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
