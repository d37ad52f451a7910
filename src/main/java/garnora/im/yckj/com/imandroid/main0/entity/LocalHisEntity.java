package garnora.im.yckj.com.imandroid.main0.entity;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史（LitePal 表）
 */
public class LocalHisEntity extends DataSupport {
    /**
     * Extending DataSupport makes each instance a LitePal row; name is its only column.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
