package garnora.im.yckj.com.imandroid.main3.entity;

import java.io.Serializable;

import java.util.List;

/** Bound bank cards; type 1 marks the default card. */
public class QueryPassageWayListEntity {
    private List<PassaGewayListBean> list;

    public List<PassaGewayListBean> getList() {
        return list;
    }

    /**
     * Serializable because WithdrawGhzbActivity puts it in an Intent as "card".
     */
    public static class PassaGewayListBean implements Serializable {
        private int id;
        private String account;
        private String belonging;
        private String name;
        private String idNumber;
        private String phone;
        private int type;
        /**
         * In the card list, 1 is labelled with the zfb string and any other value with belonging.
         */
        private int statue;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getBelonging() {
            return belonging;
        }

        public String getName() {
            return name;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getPhone() {
            return phone;
        }

        public int getType() {
            return type;
        }

        public int getStatue() {
            return statue;
        }
    }
}
