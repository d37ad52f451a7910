package garnora.im.yckj.com.imandroid.network.entity.main0.activity;

import java.util.List;

/**
 * Blocked users; list is null when absent. Entries resemble ConcernListEntity's but are a separate
 * type without prices or online state.
 */
public class BlackUserEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String avatar;
        private int gender;
        private String nickname;
        private int age;
        private int userlevel;
        private String slogan;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAge() {
            return age;
        }

        public int getUserlevel() {
            return userlevel;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
