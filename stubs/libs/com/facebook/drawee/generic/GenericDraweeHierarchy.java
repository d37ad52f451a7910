// Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy (see view/SimpleDraweeView for why the
// served Fresco 1.13.0 is not used): sets how the image is scaled in its view.
package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ImageView view;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        view.setScaleType(scaleType.imageViewScaleType);
    }
}
