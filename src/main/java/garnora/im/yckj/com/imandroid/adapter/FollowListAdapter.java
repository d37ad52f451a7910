/*
 * Lists users in rows showing avatar, name, gender icon, age, level and slogan, and sends a follow
 * request when a row's imgVoice icon is tapped. The where string picks the mode. When it equals
 * fensi, getView draws a mutual-follow icon from each bean's isMutual value, and a tap flips both
 * the icon and that value; in any other mode a tap only sends the request. The auth token is read
 * once in the constructor and reused by every request in setFlowing.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.ConcernListEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowListAdapter extends BaseAdapter {

    /**
     * Compared with equals in getView and in the click handler, so it must not be null. The
     * constructor overwrites this empty default with its argument.
     */
    String where = "";
    private Context context;
    private List<ConcernListEntity.FollowListBean> data;
    /**
     * Read from the stored account preferences when the adapter is built, so a token saved later
     * is not seen by this adapter.
     */
    private final String token;

    public FollowListAdapter(Context context, List<ConcernListEntity.FollowListBean> data, String where) {
        this.context = context;
        this.data = data;
        this.where = where;
        token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", context, "yykjandroidaccount_token");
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_follow_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConcernListEntity.FollowListBean bean = data.get(position);

        // The avatar is cropped to a circle and replaced by login_icon if loading fails.
        Glide.with(context).load(bean.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.login_icon).into(holder.imgHeadSculpture);
        holder.tvName.setText(bean.getNickname());
        // Gender 1 gets the female icon; every other value, including 0, gets the male one.
        if (bean.getGender() == 1) {
            context.getString(R.string.meilizhi);
            holder.imgSex.setImageResource(R.mipmap.female_bg);
        } else {
            context.getString(R.string.cailizhi);
            holder.imgSex.setImageResource(R.mipmap.male_bg);
        }
        // getView sets the imgVoice icon only in fensi mode: an isMutual of 200 selects
        // follow_red, and any other value selects follow_2.
        if (where.equals("fensi")) {
            if (bean.getIsMutual() == 200) {
                holder.imgVoice.setImageResource(R.mipmap.follow_red);
            } else {
                holder.imgVoice.setImageResource(R.mipmap.follow_2);
            }
        }
        final ViewHolder finalHolder = holder;
        // A new listener is set on each bind and replaces the one from the cell's previous
        // position. The captured bean and holder therefore always belong to the row now shown.
        holder.imgVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: -------关注-------------" + data.get(position).getId());
                if (where.equals("fensi")) {
                    // The request is only started here. The icon changes straight after and does
                    // not wait for the result.
                    setFlowing(bean.getId());
                    // The icon and the bean's isMutual are flipped together, so a second tap and a
                    // rebind show the new state.
                    if (bean.getIsMutual() != 200) {
                        bean.setIsMutual(200);
                        finalHolder.imgVoice.setImageResource(R.mipmap.follow_red);
                    } else {
                        bean.setIsMutual(0);
                        finalHolder.imgVoice.setImageResource(R.mipmap.follow_2);
                    }
                } else {
                    setFlowing(bean.getId());
                }


            }
        });
        // Appending an empty string makes setText take text; an int argument would be read as a
        // resource id.
        holder.tvAge.setText(bean.getAge() + "");
        // A level of 5 is displayed as LV.5.
        holder.tvLevel.setText("LV." + bean.getUserlevel());
        holder.tvSign.setText(bean.getSlogan());
        return convertView;
    }

    /**
     * Builds a Page carrying only the target user id and sends it with the stored token. The call
     * runs on a new thread, and its callbacks run on the main thread.
     */
    private void setFlowing(int id) {
        Page page = new Page();
        page.setToUserId(id);
        ApiEngine.getInstance().getApiService().follow(page, token).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<Object>(context) {
                    @Override
                    public void onNext(Object response) {
                        // Response handling is left entirely to BaseHttpObserver.
                        super.onNext(response);
                    }

                    // The empty body means a failed request is not reported here, and the icon set
                    // by the tap stays as it is.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {

                    }
                });

    }

    /**
     * Swaps the list and redraws. The new list must not be null, because getCount reads its size.
     */
    public void setData(List<ConcernListEntity.FollowListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Views of one row, bound through ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.img_headSculpture)
        ImageView imgHeadSculpture;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_sex)
        ImageView imgSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.img_level)
        ImageView imgLevel;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.img_voice)
        ImageView imgVoice;
        @BindView(R.id.ll_show_item_normal)
        LinearLayout llShowItemNormal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
