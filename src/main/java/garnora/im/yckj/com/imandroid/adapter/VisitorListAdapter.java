package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.entity.main0.VisitListEntity;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;

/**
 * Visitors of my profile: avatar, nickname and time of the visit.
 */
public class VisitorListAdapter extends BaseAdapter {
    private Context context;
    private List<VisitListEntity.ListBean> data;

    public VisitorListAdapter(Context context, List<VisitListEntity.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * This setter refreshes the list itself. The list must be non-null, because getCount reads its
     * size directly.
     */
    public void setData(List<VisitListEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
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
        if (v == null) v = View.inflate(context, R.layout.adapter_visitor_list, null);
        VisitListEntity.ListBean bean = data.get(position);
        // The avatar is circle-cropped. login_icon is shown when loading fails.
        Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.login_icon).into((ImageView) v.findViewById(R.id.img_headSculpture));
        ((TextView) v.findViewById(R.id.tv_name)).setText(bean.getNickname());
        ((TextView) v.findViewById(R.id.tv_time)).setText(TimeUtil.dealDateFormat(bean.getCreatetime()));
        return v;
    }
}
