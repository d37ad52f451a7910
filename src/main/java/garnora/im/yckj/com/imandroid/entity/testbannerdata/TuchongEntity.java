package garnora.im.yckj.com.imandroid.entity.testbannerdata;

import java.util.List;

/**
 * Feed entries, each a pair of strings (type and entry), with getters only.
 */
public class TuchongEntity {
    private List<FeedListBean> feedList;

    public List<FeedListBean> getFeedList() {
        return feedList;
    }

    public static class FeedListBean {
        private String type;
        private String entry;

        public String getType() {
            return type;
        }

        public String getEntry() {
            return entry;
        }
    }
}
