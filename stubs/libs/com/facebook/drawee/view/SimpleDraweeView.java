// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView. The served Fresco 1.13.0 loads its image pipeline's
// native code through SoLoader (arm/x86 .so files), which cannot run under Robolectric on the JVM, and needs a
// Fresco.initialize the app never makes; this ImageView shows the image through Glide instead.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        Glide.with(this).load(uri).into(this);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }
}
