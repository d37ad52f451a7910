package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PayConfigListEntity;

/**
 * List of payment methods by name.
 */
public class PayConfigListAdapter extends BaseAdapter {
    private Context context;
    private List<PayConfigListEntity.PayConfigListBean> data;

    /**
     * The list is kept as passed, not copied. It must be non-null, because getCount reads its size
     * directly.
     */
    public PayConfigListAdapter(Context context, List<PayConfigListEntity.PayConfigListBean> data) {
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
        // Reuses the recycled row. Only the method name is set per row.
        if (v == null) v = View.inflate(context, R.layout.item_pay_config, null);
        ((TextView) v.findViewById(R.id.tv_pay_name)).setText(data.get(position).getName());
        return v;
    }
}
