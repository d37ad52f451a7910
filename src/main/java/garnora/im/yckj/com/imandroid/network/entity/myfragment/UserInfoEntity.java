package garnora.im.yckj.com.imandroid.network.entity.myfragment;

/** Body details of the signed-in user (getMyDetails "userInfo"). */
public class UserInfoEntity {
    private String constellation;
    /**
     * Body measurements are plain ints, so a value the reply never sets stays 0 rather than null.
     */
    private int weight;
    private int height;
    private int bust;
    private int waistline;
    private int hipline;

    public String getConstellation() {
        return constellation;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getBust() {
        return bust;
    }

    public int getWaistline() {
        return waistline;
    }

    public int getHipline() {
        return hipline;
    }
}
