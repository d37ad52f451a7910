/*
 * Hosts four ranking pages in a ViewPager with a TabLayout above it. onCreateView inflates the
 * layout and calls initFragment, which builds the four page fragments and an adapter over them and
 * binds the tabs to the pager. A tab listener then restyles each tab's text as it is selected or
 * unselected. Tab labels come from the titles array through the adapter's getPageTitle, so the
 * array and the fragment list must keep the same order and length.
 */
package garnora.im.yckj.com.imandroid.main0.ranks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.baseui.BaseFragment;

public class RanksFragment extends BaseFragment {

    private List<Fragment> fragments;
    /**
     * Index i is the label for fragments.get(i), read by getPageTitle, so a fifth fragment without
     * a fifth title would throw ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[]{"本周魅力榜", "总魅力榜", "本周财力榜", "总财力榜"};

    private TabLayout titleLayout;
    private ViewPager vp_container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main0_rank_root_fragment, container, false);
        titleLayout = view.findViewById(R.id.tb_tile);
        vp_container = view.findViewById(R.id.vp_container);
        // initFragment needs both views found above, because it sets the pager's adapter and links
        // the tabs to it.
        initFragment();
        titleLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab created from the pager starts without a custom view, so the layout is
                // attached on first need to give android.R.id.text1 something to restyle.
                if(tab.getCustomView() == null){
                    tab.setCustomView(R.layout.main0_home_root_tablayout_txtstyle);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // Selected tabs get TabLayoutTextSize_16, while onTabUnselected applies the
                // _normal variant, so only the current tab stands out.
                textView.setTextAppearance(getContext(),R.style.TabLayoutTextSize_16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView() == null){
                    tab.setCustomView(R.layout.main0_home_root_tablayout_txtstyle);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextAppearance(getContext(),R.style.TabLayoutTextSize_16_normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new Tab1Fragment());
        fragments.add(new Tab2Fragment());
        fragments.add(new Tab3Fragment());
        fragments.add(new Tab4Fragment());

        // The adapter takes the child FragmentManager, so the pages are nested in this fragment.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        vp_container.setAdapter(adapter);

        titleLayout.setupWithViewPager(vp_container);
    }

    /**
     * Serves the pre-built instances in the fragments list instead of creating pages on demand, so
     * each position always returns the same fragment object.
     */
    private class MyAdapter extends  FragmentPagerAdapter{
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called, so it removes and re-adds the pages rather than
            // keeping them in place.
            return POSITION_NONE;
        }
    }
}
