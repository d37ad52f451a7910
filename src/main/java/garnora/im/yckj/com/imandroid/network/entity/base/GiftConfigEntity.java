package garnora.im.yckj.com.imandroid.network.entity.base;

import java.util.List;

/**
 * Gift catalogue from /api/other/giftList.
 */
public class GiftConfigEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One gift of the catalogue. Only URL, name and price have setters, so id and special are set
     * only from the reply.
     */
    public static class ListBean {
        private int id;
        private String giftUrl;
        private String special;
        private String giftName;
        private long giftPrice;

        public int getId() {
            return id;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getSpecial() {
            return special;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public long getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(long giftPrice) {
            this.giftPrice = giftPrice;
        }
    }
}
