package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.util.List;

public class RankListEntity {
    private String type;
    private List<ListBean> list;

    /**
     * type is the only field set by code. list comes only from the reply and is null when the key
     * is absent.
     */
    public void setType(String type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One ranked user. All its numbers are ints, so a value missing from the reply reads as 0.
     */
    public static class ListBean {
        private int id;
        private String avatar;
        private int gender;
        private String nickname;
        private int allConis;
        private int ratio;
        private int wealth;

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

        public int getAllConis() {
            return allConis;
        }

        public int getRatio() {
            return ratio;
        }

        public int getWealth() {
            return wealth;
        }
    }
}
