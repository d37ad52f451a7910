// Stand-in for com.stx.xhb.xbanner.XBanner (com.xhb:xbanner is not served): a ViewPager banner that inflates the
// given item layout per page, hands it to the XBannerAdapter to load its image, and can page on by itself.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 5000;
    private final ViewPager pager;
    private final List<Object> data = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter adapter;
    private boolean autoPlay;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (pager.getAdapter() != null && data.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size());
            play();
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        data.clear();
        data.addAll(models);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View item = LayoutInflater.from(getContext()).inflate(XBanner.this.layoutResId, container, false);
                if (adapter != null) adapter.loadBanner(XBanner.this, data.get(position), item, position);
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        play();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setAutoPlayAble(boolean able) {
        autoPlay = able;
        play();
    }

    /** Clip mode shows a strip of the neighbouring pages on both sides of the current one. */
    public void setIsClipChildrenMode(boolean clip) {
        int margin = clip ? (int) (30 * getResources().getDisplayMetrics().density) : 0;
        setClipChildren(!clip);
        pager.setClipChildren(!clip);
        ((LayoutParams) pager.getLayoutParams()).setMargins(margin, 0, margin, 0);
        pager.setPageMargin(margin / 3);
        pager.requestLayout();
    }

    /** Default is the ViewPager's own slide, so no transformer is set. */
    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(false, null);
    }

    private void play() {
        removeCallbacks(next);
        if (autoPlay && data.size() > 1) postDelayed(next, AUTO_PLAY_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }
}
