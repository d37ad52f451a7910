package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.util.List;

public class VisitListEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * createtime stays the String the reply gives; nothing here parses it. list is null when the
     * key is absent.
     */
    public static class ListBean {
        private int fromuser;
        private String nickname;
        private String avatar;
        private String createtime;

        public int getFromuser() {
            return fromuser;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
