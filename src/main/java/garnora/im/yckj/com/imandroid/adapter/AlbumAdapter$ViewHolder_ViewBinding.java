/*
 * Binds the five views of one album grid cell into an AlbumAdapter.ViewHolder and clears them on
 * unbind. Construction needs the cell's root view; unbind may be called once, after which all five
 * holder fields are null.
 */
package garnora.im.yckj.com.imandroid.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.weight.ShapeImageView;

public class AlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AlbumAdapter.ViewHolder target;

    @UiThread
    public AlbumAdapter$ViewHolder_ViewBinding(AlbumAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type, so
        // the inflated cell layout must contain all five ids.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shapeImg, "field 'shapeImg'", ShapeImageView.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
        target.shapeImgDefault = Utils.findRequiredViewAsType(source, R.id.shapeImg_default, "field 'shapeImgDefault'", ShapeImageView.class);
        target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumAdapter.ViewHolder target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.shapeImg = null;
        target.rlBase = null;
        target.shapeImgDefault = null;
        target.rlDefault = null;
    }
}
