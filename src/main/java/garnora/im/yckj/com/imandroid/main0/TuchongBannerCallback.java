/*
 * Handles an OkHttp string response. Gson parses it into a TuchongEntity, and the entry of each
 * feed item whose type is "post" is kept, in feed order. The kept strings are bound to the banner
 * with the same page layout and auto-play rule as TestBannerData.
 */
package garnora.im.yckj.com.imandroid.main0;

import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.entity.testbannerdata.TuchongEntity;

final class TuchongBannerCallback extends StringCallback {
    final XBanner banner;

    TuchongBannerCallback(XBanner banner) {
        this.banner = banner;
    }

    /**
     * A failed request leaves the banner as it was.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public void onResponse(String response, int id) {
        List<TuchongEntity.FeedListBean> feedList = new Gson().fromJson(response, TuchongEntity.class).getFeedList();
        List<String> testData = new ArrayList<>();
        for (int i = 0; i < feedList.size(); i++) {
            TuchongEntity.FeedListBean bean = feedList.get(i);
            // The constant comes first in equals, so a null type is skipped rather than throwing.
            if ("post".equals(bean.getType())) {
                testData.add(bean.getEntry());
                System.out.println("数据添加");
            }
        }
        this.banner.setAutoPlayAble(testData.size() > 1);
        this.banner.setIsClipChildrenMode(true);
        this.banner.setBannerData(R.layout.main0_recommend_root_carousel_top, testData);
        // Unlike TestBannerData, the off-screen page limit is a fixed 5, whatever the number of
        // posts.
        this.banner.getViewPager().setOffscreenPageLimit(5);
    }
}
