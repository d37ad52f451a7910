package garnora.im.yckj.com.imandroid.network.entity.myfragment;

import java.io.Serializable;

/** One album photo; id 0 means not yet uploaded. */
public class PhoneListBean implements Serializable {
    private int id;
    private String fileurl;

    public int getId() {
        return id;
    }

    public String getFileurl() {
        return fileurl;
    }

    /**
     * Only fileurl can be set. A bean built in code keeps id 0, which marks it as not yet
     * uploaded.
     */
    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
