package garnora.im.yckj.com.imandroid.network.entity.myfragment;

import java.util.List;

/** Payment methods; statue 1 is the Alipay H5 path, others the WeChat mini program. */
public class PayConfigListEntity {
    private int code;
    private List<PayConfigListBean> payConfigList;

    public int getCode() {
        return code;
    }

    public List<PayConfigListBean> getPayConfigList() {
        return payConfigList;
    }

    public static class PayConfigListBean {
        private int id;
        /**
         * statue is an int, so a missing key reads 0 and takes the WeChat path, not Alipay.
         */
        private int statue;
        private String name;

        public int getId() {
            return id;
        }

        public int getStatue() {
            return statue;
        }

        public String getName() {
            return name;
        }
    }
}
