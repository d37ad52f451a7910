// Stand-in for Fresco's com.facebook.drawee.drawable.ScalingUtils (see view/SimpleDraweeView for why the served
// Fresco 1.13.0 is not used): the scale types, mapped onto ImageView's own.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    public enum ScaleType {
        /**
         * Only CENTER_CROP exists here; Fresco's ScaleType also has FIT_XY, FIT_CENTER and others.
         */
        CENTER_CROP(ImageView.ScaleType.CENTER_CROP);

        public final ImageView.ScaleType imageViewScaleType;

        ScaleType(ImageView.ScaleType type) {
            imageViewScaleType = type;
        }
    }
}
