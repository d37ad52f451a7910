/*
 * Shows a user's follow, fan and visitor lists as three swipeable pages under a tab strip, titled
 * with the nickname from the UserBean in the launching intent. onCreate binds the views, sets the
 * title and installs the tab-style listener. It then creates the three fragments and the pager
 * adapter, and links the tabs to the pager. An optional position extra picks the starting tab
 * after that. The titles array and the fragments list share indices, so page i is titled
 * titles[i].
 */
package garnora.im.yckj.com.imandroid.main3;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.fragment.FensiFragment;
import garnora.im.yckj.com.imandroid.main3.fragment.FollowFragment;
import garnora.im.yckj.com.imandroid.main3.fragment.VisitorsFragment;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;

public class AboutOtherActivity extends FragmentActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_ForService)
    ImageView imgForService;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.ll_save_and_more)
    LinearLayout llSaveAndMore;
    @BindView(R.id.tb_tile)
    TabLayout tbTile;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    private String[] titles = {"关注", "粉丝", "访客"};
    private List<Fragment> fragments;

    private UserBean userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_other);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // initTitle reads the nickname from this object right after it is loaded.
        userInfo = (UserBean) intent.getSerializableExtra("userInfo");
        // A position of 0, which is also the default when the extra is absent, keeps the first
        // tab; any other value is one-based.
        int position = intent.getIntExtra("position",0);

        //设置标题的操作
        initTitle();
        initTab();
        initFragment();

        // This runs after initFragment because the tabs only exist once setupWithViewPager has
        // built them from the adapter.
        if (position != 0 ){
            setPosition(position);
        }
    }

    private void setPosition(int position) {
        // Converts one-based to zero-based: a position of 2 selects tab index 1, the 粉丝 page.
        TabLayout.Tab tab = tbTile.getTabAt(position - 1);
        tab.select();
    }

    private void initTitle() {
        // Concatenating with an empty string turns the nickname into text; a null nickname would
        // show as the word null.
        tvTitleName.setText("" + userInfo.getNickname());
    }


    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new FollowFragment());
        fragments.add(new FensiFragment());
        fragments.add(new VisitorsFragment());

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(adapter);
        /**
         * ViewPager和tableLayout相关联
         */
        tbTile.setupWithViewPager(vpContainer);
    }

    private void initTab() {
        /**
         * 先获取每个tab,再把自定义Tab添加到tab上
         */
        tbTile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab gets the custom layout the first time its state changes; TabLayout puts
                // the tab title into the TextView with id android.R.id.text1 inside it.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.main0_home_root_tablayout_txtstyle);
                }
                View mView = tab.getCustomView();
                TextView text1 = (TextView) mView.findViewById(android.R.id.text1);
                // The selected tab gets the TabLayoutTextSize_16 style and onTabUnselected
                // switches it back to _16_normal, so the two styles mark which tab is current.
                text1.setTextAppearance(AboutOtherActivity.this,R.style.TabLayoutTextSize_16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.main0_home_root_tablayout_txtstyle);
                }
                View mView = tab.getCustomView();
                TextView text1 = (TextView) mView.findViewById(android.R.id.text1);
                text1.setTextAppearance(AboutOtherActivity.this,R.style.TabLayoutTextSize_16_normal);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //viewpager的适配器
    private class MyAdapter extends FragmentPagerAdapter {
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
            // POSITION_NONE makes ViewPager treat every page as changed, so a notifyDataSetChanged
            // rebuilds all pages instead of keeping the existing ones.
            return POSITION_NONE;
        }
    }


    @OnClick(R.id.img_left)
    public void onViewClicked() {
        finish();
    }
}
