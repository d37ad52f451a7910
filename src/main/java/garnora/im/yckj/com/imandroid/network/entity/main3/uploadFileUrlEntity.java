package garnora.im.yckj.com.imandroid.network.entity.main3;

import java.util.List;

/** URLs of uploaded files. */
public class uploadFileUrlEntity {
    /**
     * Null when the reply lacks the key; the URLs keep the reply's order.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
