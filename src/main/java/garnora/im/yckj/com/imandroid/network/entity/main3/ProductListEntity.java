package garnora.im.yckj.com.imandroid.network.entity.main3;

import java.util.List;

/** Diamond packs (type 0) or VIP plans (type 1). */
public class ProductListEntity {
    private List<ProductListBean> productList;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {
        private int id;
        private String productName;
        /**
         * The amount is a double, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double productAmout;

        public int getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public double getProductAmout() {
            return productAmout;
        }
    }
}
