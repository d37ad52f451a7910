package garnora.im.yckj.com.imandroid.network.entity.main0;

import java.util.List;

/**
 * Follow list reply. followList is null when the key is absent, so check it before iterating.
 */
public class ConcernListEntity {
    private List<FollowListBean> followList;

    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public static class FollowListBean {
        private int id;
        private String avatar;
        private int gender;
        private int onlinestate;
        private String nickname;
        private int age;
        private int videoprice;
        private int voiceprice;
        private int isMutual;
        private String slogan;
        private int userlevel;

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

        public int getIsMutual() {
            return isMutual;
        }

        /**
         * isMutual is the only field with a setter, so it alone can change in place after parsing;
         * the other fields stay as received.
         */
        public void setIsMutual(int isMutual) {
            this.isMutual = isMutual;
        }

        public String getSlogan() {
            return slogan;
        }

        public int getUserlevel() {
            return userlevel;
        }
    }
}
