package garnora.im.yckj.com.imandroid.main3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.entity.FemaleWithdrawalListEntity;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;

/**
 * Withdrawal history: account, time and amount of each withdrawal.
 */
public class WithdrawAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<FemaleWithdrawalListEntity.WithdrawalListBean> data;

    public WithdrawAdapter(Context context, List<FemaleWithdrawalListEntity.WithdrawalListBean> data) {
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
        // Reuses the diamond ledger row layout and its three text ids.
        if (v == null) v = View.inflate(context, R.layout.item_diamond_details, null);
        // The remark is the withdraw_to label followed by the account. Amounts always carry "-",
        // e.g. 200 shows as "-200".
        FemaleWithdrawalListEntity.WithdrawalListBean bean = data.get(position);
        ((TextView) v.findViewById(R.id.tv_remark)).setText(context.getString(R.string.withdraw_to) + bean.getAccount());
        ((TextView) v.findViewById(R.id.tv_time)).setText(TimeUtil.dealDateFormat(bean.getCreatetime()));
        ((TextView) v.findViewById(R.id.tv_count)).setText("-" + bean.getNumber());
        return v;
    }
}
