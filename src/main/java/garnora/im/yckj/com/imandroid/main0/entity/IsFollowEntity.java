package garnora.im.yckj.com.imandroid.main0.entity;

/**
 * Reply of /api/appuser/queryisFollow.
 */
public class IsFollowEntity {
    private boolean isFollow;

    /**
     * The doubled "is" prefix follows from the field name isFollow.
     */
    public boolean isIsFollow() {
        return isFollow;
    }
}
