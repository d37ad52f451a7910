/*
 * Configures XBanner carousels whose page models are image URI strings. initBanner installs an
 * adapter that shows each page's string in a SimpleDraweeView with center-crop scaling. Each of
 * the three data methods builds its own list of strings and binds it with the same page layout.
 * Auto-play is on only when there are at least two items, clip-children mode is on, and the
 * pager's off-screen cache is one less than the item count. ConcernFragment calls initBanner
 * before any data method, so loaded pages already have a renderer.
 */
package garnora.im.yckj.com.imandroid.main0;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main0.entity.NoticeEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;

public class TestBannerData {


    /**
     * 实现自定义广告页面的加载
     *
     * @param banner
     */
    public static void initBanner(XBanner banner) {
        //播放自定义View广告 - 设置适配器
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast assumes the view handed here for the layout given to setBannerData is a
                // SimpleDraweeView.
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                // The model is cast to String because every data method in this class fills the
                // banner list with Strings.
                draweeView.setImageURI(Uri.parse((String) model));
                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

            }
        });
    }

    /**
     * Collects one file URL per PhoneListBean, in list order. An empty list still binds, with
     * auto-play off and the page cache left unchanged.
     */
    public static void initData(XBanner banner, List<PhoneListBean> photoList, Context context) {


        List<String> testData = new ArrayList<>();
        for (int i=0; i< photoList.size();i++) {
            testData.add(photoList.get(i).getFileurl());
        }
        banner.setAutoPlayAble(testData.size() > 1);
        banner.setIsClipChildrenMode(true);
        banner.setBannerData(R.layout.main0_recommend_root_carousel_top, testData);
        // Example: with 4 URLs the pager keeps 3 off-screen pages, so all four stay built. The
        // guard keeps an empty list from passing -1.
        if (testData.size() > 0) {
                //缓存的View页数(* 默认缓存 >= 3 | 参考ViewPager的setOffscreenPageLimit() 限制 )
                banner.getViewPager().setOffscreenPageLimit(testData.size()-1);
        }
    }

    /**
     * Same flow as initData, but it reads each notice's cover. ConcernFragment calls it only with
     * a non-empty list.
     */
    public static void initDataNotice(XBanner banner, Context context,List<NoticeEntity.ListBean> list) {
        List<String> testData = new ArrayList<>();
        for (int i=0; i< list.size();i++) {
            testData.add(list.get(i).getNoticeCover());
        }
        banner.setAutoPlayAble(testData.size() > 1);
        banner.setIsClipChildrenMode(true);
        banner.setBannerData(R.layout.main0_recommend_root_carousel_top, testData);
        if (testData.size() > 0) {
                //缓存的View页数(* 默认缓存 >= 3 | 参考ViewPager的setOffscreenPageLimit() 限制 )
                banner.getViewPager().setOffscreenPageLimit(testData.size()-1);
        }
    }
    public static void initData(XBanner banner, Context context) {


        // Builds an android.resource URI from the package, type and entry names of R.mipmap.icon,
        // so the first page loads from the app's bundled icon and not from the network.
        Uri uri = Uri.parse("android.resource://"+context.getResources().getResourcePackageName(R.mipmap.icon)
                +"/"+context.getResources().getResourceTypeName(R.mipmap.icon)+"/"+context.getResources().getResourceEntryName(R.mipmap.icon));
        //本节为模拟数据，实际使用时，model为实体对象
        //本节为banner的属性演示，和实际数据无关
        List<String> testData = new ArrayList<>();
        testData.add(uri.toString());
        testData.add("defulet1");
        testData.add("https://ns-strategy.cdn.bcebos.com/ns-strategy/upload/fc_big_pic/part-00319-117.jpg");
        testData.add("https://ns-strategy.cdn.bcebos.com/ns-strategy/upload/fc_big_pic/part-00471-631.jpg");
        testData.add("https://ns-strategy.cdn.bcebos.com/ns-strategy/upload/fc_big_pic/part-00216-3619.jpg");
        // Five fixed entries, so auto-play is on and the page limit becomes 4.
        banner.setAutoPlayAble(testData.size() > 1);
        banner.setIsClipChildrenMode(true);
        banner.setBannerData(R.layout.main0_recommend_root_carousel_top, testData);
        if (testData.size() > 0) {
                //缓存的View页数(* 默认缓存 >= 3 | 参考ViewPager的setOffscreenPageLimit() 限制 )
                banner.getViewPager().setOffscreenPageLimit(testData.size()-1);
        }
    }
}
