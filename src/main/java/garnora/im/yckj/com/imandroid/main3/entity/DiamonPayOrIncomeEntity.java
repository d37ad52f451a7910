package garnora.im.yckj.com.imandroid.main3.entity;

import java.util.List;

/** Diamond ledger rows (type 0 spending, 1 income). */
public class DiamonPayOrIncomeEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String remark;
        /**
         * Shown with a sign chosen by the adapter's type, so read as a magnitude.
         */
        private int coins;
        /**
         * Raw string, formatted for display by TimeUtil.dealDateFormat.
         */
        private String createtime;

        public String getRemark() {
            return remark;
        }

        public int getCoins() {
            return coins;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
