/*
 * Base holder for every chat row. It finds the time and tips text views, which the shared binder
 * fills for each row type.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garnora.im.yckj.com.imandroid.R;

public class ComViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_com_time;
    public TextView tv_com_tips;

    public ComViewHolder(View view){
        super(view);

        // Every row layout needs both ids; findViewById returns null when an id is missing.
        tv_com_tips = (TextView) view.findViewById(R.id.tv_com_tips);
        tv_com_time = (TextView) view.findViewById(R.id.tv_com_time);
    }

}
