package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main3.ProductListEntity;

/**
 * Grid of diamond packs: name and price of each.
 */
public class DiamondInvestAdapter extends BaseAdapter {
    private Context context;
    private List<ProductListEntity.ProductListBean> data;

    /**
     * The list is kept as passed, not copied. It must be non-null, because getCount reads its size
     * directly.
     */
    public DiamondInvestAdapter(Context context, List<ProductListEntity.ProductListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Reuses the recycled row. It is inflated without a parent, so the layout's root layout
        // params are not applied.
        if (v == null) v = View.inflate(context, R.layout.item_diamond_invest, null);
        ProductListEntity.ProductListBean bean = data.get(position);
        ((TextView) v.findViewById(R.id.tv_product_name)).setText(bean.getProductName());
        ((TextView) v.findViewById(R.id.tv_price)).setText("￥" + bean.getProductAmout());
        return v;
    }
}
