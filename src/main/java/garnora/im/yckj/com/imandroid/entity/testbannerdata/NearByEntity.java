package garnora.im.yckj.com.imandroid.entity.testbannerdata;

import java.util.List;

/**
 * People nearby, in the shape ListviewAdapter reads.
 */
public class NearByEntity {
    private List<NearbyListBean> nearbyList;

    public List<NearbyListBean> getNearbyList() {
        return nearbyList;
    }

    public static class NearbyListBean {
        private int id;
        private String avatar;
        /**
         * ListviewAdapter shows 0 as male and any other value as female.
         */
        private int gender;
        private String nickname;
        private int age;
        private String slogan;
        /**
         * ListviewAdapter prints this with one decimal place and a "km" suffix.
         */
        private double distance;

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

        public String getSlogan() {
            return slogan;
        }

        public double getDistance() {
            return distance;
        }
    }
}
