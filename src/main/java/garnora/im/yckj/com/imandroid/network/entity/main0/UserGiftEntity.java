package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.util.List;

/**
 * Gifts a user received, one entry per gift. list is null when absent; a missing giftCount reads
 * 0.
 */
public class UserGiftEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String giftName;
        private int giftCount;
        private String giftUrl;

        public String getGiftName() {
            return giftName;
        }

        public int getGiftCount() {
            return giftCount;
        }

        public String getGiftUrl() {
            return giftUrl;
        }
    }
}
