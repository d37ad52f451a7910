package garnora.im.yckj.com.imandroid.main0.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main0.entity.LocalHisEntity;

/**
 * 搜索历史标签
 */
public class HisAdapter extends RecyclerView.Adapter<HisAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes to the caller's list show after the adapter is
     * notified.
     */
    private final List<LocalHisEntity> list;
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public HisAdapter(List<LocalHisEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_his, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getName());
        // The position is read when the click happens, not at bind time, so it stays right after
        // items move. It is RecyclerView.NO_POSITION (-1) if the item was just removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that happen before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_his_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
