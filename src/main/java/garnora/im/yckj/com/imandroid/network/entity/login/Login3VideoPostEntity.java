package garnora.im.yckj.com.imandroid.network.entity.login;

/**
 * Request body with a single field; if setVideoUrl is never called, videoUrl stays null.
 */
public class Login3VideoPostEntity {
    private String videoUrl;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
