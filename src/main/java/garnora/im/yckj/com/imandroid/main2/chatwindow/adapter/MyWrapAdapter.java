package garnora.im.yckj.com.imandroid.main2.chatwindow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Wraps an inner adapter with header and footer rows. Positions are headers, then inner items,
 * then footers.
 */
public class MyWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<View> headerViews = new ArrayList<>();
    public ArrayList<View> footViews = new ArrayList<>();
    public RecyclerView.Adapter adapter;

    /**
     * 用于封装adapter，在其前后添加headerView和footerView
     */

    public MyWrapAdapter(RecyclerView.Adapter adapter,ArrayList<View> headerViews,ArrayList footViews){
        this.adapter = adapter;
        this.headerViews = headerViews;
        this.footViews = footViews;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type -1-i is row i of the headers followed by the footers, so each header and
        // footer row gets its own view.
        if (viewType < 0 && -1 - viewType < headerViews.size()) {//头部
            return new RecyclerView.ViewHolder(headerViews.get(-1 - viewType)) {};
        }else if (viewType < 0) {//底部
            return new RecyclerView.ViewHolder(footViews.get(-1 - viewType - headerViews.size())) {};
        }else {
            return adapter.onCreateViewHolder(parent, viewType);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are static views, so only the inner rows get bound.
        if(position >= 0 && position < headerViews.size()){//头部
            return;
        }
        //中间
        if (adapter != null ) {
            // Shifts to the inner adapter's position. For example, with 1 header, position 3
            // becomes inner item 2.
            position-= headerViews.size();
            int adjCount = adapter.getItemCount();
            if (position < adjCount) {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position >= 0 && position < headerViews.size()) {//头部
            return -1 - position;
        }else if (adapter != null) {//中间
            position -= headerViews.size();
            int adapterCount = adapter.getItemCount();
            if (position < adapterCount) {
                return adapter.getItemViewType(position);//返回原来adapter的Type
            }
            position += headerViews.size() - adapterCount;
        }
        // Every position after the inner items is treated as footer, including when there is no
        // inner adapter; footer j follows the headers with type -1-headers-j.
        return -1 - position;//底部
    }


    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        // The total is headers plus footers plus inner items. For example, 1 header, 10 messages
        // and 1 footer give 12.
        int count = headerViews.size() + footViews.size();
        if (adapter != null) {
            count += adapter.getItemCount();
        }
        return count;
    }

}
