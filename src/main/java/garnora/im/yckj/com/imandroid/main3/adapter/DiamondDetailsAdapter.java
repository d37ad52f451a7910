package garnora.im.yckj.com.imandroid.main3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.entity.DiamonPayOrIncomeEntity;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;

/**
 * Diamond ledger rows; type 1 shows income with "+", type 0 spending with "-".
 */
public class DiamondDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<DiamonPayOrIncomeEntity.ListBean> data;
    /**
     * Fixed for the whole adapter: 1 prefixes "+", any other value "-".
     */
    private int type;

    public DiamondDetailsAdapter(Context context, List<DiamonPayOrIncomeEntity.ListBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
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
        // Recycled rows are reused as they are. All three texts are set on every call so no stale
        // values remain.
        if (v == null) v = View.inflate(context, R.layout.item_diamond_details, null);
        // For type 1 a bean with 30 coins shows "+30"; otherwise it shows "-30".
        DiamonPayOrIncomeEntity.ListBean bean = data.get(position);
        ((TextView) v.findViewById(R.id.tv_remark)).setText(bean.getRemark());
        ((TextView) v.findViewById(R.id.tv_time)).setText(TimeUtil.dealDateFormat(bean.getCreatetime()));
        ((TextView) v.findViewById(R.id.tv_count)).setText((type == 1 ? "+" : "-") + bean.getCoins());
        return v;
    }
}
