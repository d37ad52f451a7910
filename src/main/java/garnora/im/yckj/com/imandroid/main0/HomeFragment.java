/*
 * Builds the home screen: a tab strip tied to a pager of four child fragments, plus two top-right
 * buttons. onCreateView fills the title list and the fragment list in the same order, so index i
 * of one matches index i of the other. The anonymous pager adapter reads both lists by position. A
 * tab listener restyles each tab's text when it is selected or unselected, and the first button
 * opens SearchActivity.
 */
package garnora.im.yckj.com.imandroid.main0;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;
import garnora.im.yckj.com.imandroid.main0.concern.ConcernFragment;
import garnora.im.yckj.com.imandroid.main0.near.NearFragment;
import garnora.im.yckj.com.imandroid.main0.ranks.RanksFragment;
import garnora.im.yckj.com.imandroid.main0.recommend.RecommendFragment;

/**
 * 首页（第一个Tablayout）
 */

public class HomeFragment extends BaseFragment {
    public static final String TAG = "garnora.im.yckj.com.imandroid.main0.HomeFragment";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page titles, kept in the same order as fragments because getPageTitle and getItem use the
     * same position index.
     */
    private List<String> list;
    private List<Fragment> fragments;
    private RecommendFragment recommendFragment;
    private ConcernFragment concernFragment;
    private NearFragment nearFragment;
    private RanksFragment ranksFragment;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main0_home_root_fragment, container, false);
        tabLayout = (TabLayout) root.findViewById(R.id.tablayout);
        viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        list = new ArrayList<>();
        list.add("推荐");
        list.add("关注");
        list.add("附近");
        list.add("榜单");

        recommendFragment = new RecommendFragment();//用一个fragment对应一个页码
        concernFragment = new ConcernFragment();
        nearFragment = new NearFragment();
        ranksFragment = new RanksFragment();
        fragments = new ArrayList<>();//定义一个数组，将fragment加入数组
        fragments.add(recommendFragment);
        fragments.add(concernFragment);
        fragments.add(nearFragment);
        fragments.add(ranksFragment);

        // The child fragment manager is used because these pages live inside this fragment;
        // getItem hands back the instances built above rather than making new ones on each call.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE tells the pager that every page has changed, so any
                // notifyDataSetChanged call tears down and rebuilds all pages instead of keeping
                // them.
                return PagerAdapter.POSITION_NONE;
            }
        });
        // With four pages, a limit of 3 keeps every other page alive from any position; for
        // example, on page 0 pages 1 to 3 stay attached, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);//设置预加载上限是3个
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is attached the first time a tab gets a callback. Its layout
                // must contain a TextView with id android.R.id.text1, or the lookup below returns
                // null and setTextAppearance throws.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.main0_home_root_tablayout_txtstyle);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.main0_home_root_tablayout_txtstyle);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                // Unselected tabs switch to TabLayoutTextSize_two, the counterpart of the style
                // applied on selection.
                textView.setTextAppearance(getContext(), R.style.TabLayoutTextSize_two);
            }

            // Reselecting a tab leaves its style as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs are built here from the adapter's page titles. The listener is added before this
        // call, so it is already in place when the first tab gets selected during that build.
        tabLayout.setupWithViewPager(viewPager);//TabLayout关联ViewPager
        /**
         * 设置搜索跳转
         */
        Button btnright = root.findViewById(R.id.righttop1);
        // Opens the search screen; the intent carries no extras.
        btnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        Button btnright2 = root.findViewById(R.id.righttop2);
        // The second button only writes a line to standard output.
        btnright2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("点击按钮。。。。。。。。。。。。。。。1");
            }
        });

        return root;
    }
}
