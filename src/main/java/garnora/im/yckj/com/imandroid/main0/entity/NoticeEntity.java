package garnora.im.yckj.com.imandroid.main0.entity;

import java.util.List;

/**
 * list stays null until deserialization fills it, since there is no setter.
 */
public class NoticeEntity {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String noticeCover;

        public String getNoticeCover() {
            return noticeCover;
        }
    }
}
