package garnora.im.yckj.com.imandroid.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose subclass names the item layout and fills each item through VH.getView.
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {
    /**
     * The list is kept as passed. Changes to it show only after the matching notify call.
     */
    private List<T> mDatas;

    public QuickAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * viewType comes straight from onCreateViewHolder, so a subclass with a single layout can
     * ignore it.
     */
    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH holder, T data, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews = new SparseArray<>();

        public VH(View v) {
            super(v);
        }

        /**
         * Each id is looked up once per holder and then served from the cache. An id not in the
         * item keeps being looked up, because null is what gets cached.
         */
        public <V extends View> V getView(int id) {
            View v = mViews.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                mViews.put(id, v);
            }
            // The cast is unchecked. A V that does not match the view fails with
            // ClassCastException at the caller's assignment.
            return (V) v;
        }
    }
}
