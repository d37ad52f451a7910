package garnora.im.yckj.com.imandroid.main0;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main0.concern.ConcernFragment;
import garnora.im.yckj.com.imandroid.main0.near.NearFragment;
import garnora.im.yckj.com.imandroid.main0.ranks.RanksFragment;
import garnora.im.yckj.com.imandroid.main0.recommend.RecommendFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends HomeHarness {

    @Test
    public void subTabsShowTheirPagesAndSearchOpens() {
        HomeFragment home = home(signUp(0, "翻首页"));
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        assertTrue(tab(home, "关注") instanceof ConcernFragment);
        // Page 1 is 关注 and page 0 is 推荐. tab() reads the page at the current item, so these
        // positions confirm the taps really moved the pager.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tab(home, "附近") instanceof NearFragment);
        assertTrue(tab(home, "榜单") instanceof RanksFragment);
        assertTrue(tab(home, "推荐") instanceof RecommendFragment);
        assertEquals(0, pager.getCurrentItem());
        home.getView().findViewById(R.id.righttop1).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
