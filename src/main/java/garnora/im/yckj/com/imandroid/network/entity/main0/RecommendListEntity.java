package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.util.List;

/**
 * Nearby users reply. nearbyList is null when absent. Age and prices are ints, so a missing value
 * reads 0 rather than unknown.
 */
public class RecommendListEntity {
    private List<NearbyListBean> nearbyList;

    public List<NearbyListBean> getNearbyList() {
        return nearbyList;
    }

    public static class NearbyListBean {
        private int id;
        private String avatar;
        private int gender;
        private int onlinestate;
        private String nickname;
        private int age;
        private int videoprice;
        private int voiceprice;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public int getOnlinestate() {
            return onlinestate;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAge() {
            return age;
        }

        public int getVideoprice() {
            return videoprice;
        }

        public int getVoiceprice() {
            return voiceprice;
        }
    }
}
