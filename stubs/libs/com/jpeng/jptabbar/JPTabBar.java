// Stand-in for JPTabBar's com.jpeng.jptabbar.JPTabBar (com.jpeng:JPTabBar is not served): a bottom tab bar
// that reads its Activity's @Titles/@SeleIcons/@NorIcons int[] fields by reflection and shows one tab per title.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;

public class JPTabBar extends LinearLayout {
    private int[] titles = new int[0], seleIcons, norIcons;
    private ViewPager container;
    private boolean useScrollAnimate;
    private BadgeDismissListener dismissListener;
    private int selected = -1;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) {
            for (Field f : c.getClass().getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    if (f.isAnnotationPresent(Titles.class)) titles = (int[]) f.get(c);
                    else if (f.isAnnotationPresent(SeleIcons.class)) seleIcons = (int[]) f.get(c);
                    else if (f.isAnnotationPresent(NorIcons.class)) norIcons = (int[]) f.get(c);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectTab(0);
    }

    public void setSelectTab(int index) {
        if (index < 0 || index >= titles.length) return;
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            int[] icons = i == index ? seleIcons : norIcons;
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icons != null && i < icons.length ? icons[i] : 0, 0, 0);
            tab.setTextColor(i == index ? Color.parseColor("#FF4081") : Color.GRAY);
            tab.setSelected(i == index);
        }
        if (container != null && container.getCurrentItem() != index) container.setCurrentItem(index, useScrollAnimate);
    }

    /** Keeps tab and page in step both ways: a page change selects its tab, a tab tap shows its page. */
    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) setSelectTab(position);
            }
        });
        setSelectTab(pager.getCurrentItem());
    }

    public void setUseScrollAnimate(boolean use) {
        useScrollAnimate = use;
    }

    /** Told of a badge the user dismissed; this stand-in shows no badges, as the app never sets one. */
    public void setDismissListener(BadgeDismissListener listener) {
        dismissListener = listener;
    }
}
