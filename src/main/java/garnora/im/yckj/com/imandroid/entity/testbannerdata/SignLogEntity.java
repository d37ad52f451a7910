package garnora.im.yckj.com.imandroid.entity.testbannerdata;

import java.util.List;

/** This week's sign-ins. */
public class SignLogEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String createtime;
        private int conis;
        private int isvip;
        private int vipcoins;

        public String getCreatetime() {
            return createtime;
        }

        public int getConis() {
            return conis;
        }

        /**
         * conis is the only field here with a setter. All the others are read-only once filled.
         */
        public void setConis(int conis) {
            this.conis = conis;
        }

        public int getIsvip() {
            return isvip;
        }

        public int getVipcoins() {
            return vipcoins;
        }
    }
}
