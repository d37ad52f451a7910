/*
 * Binds the nine views of one BlackListAdapter row into its ViewHolder and clears them on unbind.
 * Construction needs the row's root view; after it every holder field is set, and after a single
 * unbind every field is null again.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;

public class BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BlackListAdapter.ViewHolder target;

    @UiThread
    public BlackListAdapter$ViewHolder_ViewBinding(BlackListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is of another class;
        // the quoted text only labels that error. tvRemove is bound here too, and the adapter also
        // exposes it through a keyed tag on the row.
        target.imgHeadSculpture = Utils.findRequiredViewAsType(source, R.id.img_headSculpture, "field 'imgHeadSculpture'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
        target.llShowItemNormal = Utils.findRequiredViewAsType(source, R.id.ll_show_item_normal, "field 'llShowItemNormal'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a repeated unbind throw instead of running the clean-up
        // twice.
        BlackListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHeadSculpture = null;
        target.tvName = null;
        target.imgSex = null;
        target.tvAge = null;
        target.imgLevel = null;
        target.tvLevel = null;
        target.tvSign = null;
        target.tvRemove = null;
        target.llShowItemNormal = null;
    }
}
