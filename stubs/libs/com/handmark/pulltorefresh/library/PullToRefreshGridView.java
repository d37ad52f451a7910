// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshGridView (not served as
// jar/aar; upstream wraps a plain GridView): a HeaderGridView in a PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.HeaderGridView;

public class PullToRefreshGridView extends PullToRefreshBase<HeaderGridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView gv = new HeaderGridView(context, attrs);
        gv.setId(android.R.id.list);
        return gv;
    }
}
