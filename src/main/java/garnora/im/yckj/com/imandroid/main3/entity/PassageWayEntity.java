package garnora.im.yckj.com.imandroid.main3.entity;

import java.io.Serializable;

/** Saved payout account of one kind (statue 1 Alipay, 2 bank card). */
public class PassageWayEntity {
    /**
     * Holds the single account for the kind that was queried.
     */
    private PassagewayFrom queryByStatue;

    public PassagewayFrom getQueryByStatue() {
        return queryByStatue;
    }

    /**
     * Serializable so it can travel as an Intent extra.
     */
    public static class PassagewayFrom implements Serializable {
        /**
         * Boxed Integer, so an absent id stays null rather than becoming 0.
         */
        private Integer id;
        private String account;
        private String name;
        private String idNumber;
        private String belonging;
        private String phone;
        private int statue;
        private int userId;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getBelonging() {
            return belonging;
        }

        public void setBelonging(String belonging) {
            this.belonging = belonging;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getStatue() {
            return statue;
        }

        public void setStatue(int statue) {
            this.statue = statue;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
