package garnora.im.yckj.com.imandroid.network.entity.myfragment;

import java.util.List;

/**
 * Search reply with a code and the matching users; list is null when the key is absent.
 */
public class SearchUserEntity {
    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String avatar;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
