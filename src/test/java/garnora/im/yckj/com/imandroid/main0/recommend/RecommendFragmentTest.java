package garnora.im.yckj.com.imandroid.main0.recommend;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main0.HomeHarness;
import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest extends HomeHarness {

    private static RecommendFragment recommend(JsonObject account) {
        return tab(home(account), "推荐");
    }

    private static GridView grid(RecommendFragment r) {
        return ((PullToRefreshGridView) r.getView().findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    /** The grid header at this index (each takes a row of two positions). */
    private static View header(RecommendFragment r, int index) {
        // For example, header 2 sits at grid position 4.
        return grid(r).getAdapter().getView(index * 2, null, grid(r));
    }

    private static int rankTop(JsonObject viewer, String type) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        return server.post("/api/appuser/getRankingList", token(viewer), t).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    public void bannerShowsTheNotices() {
        RecommendFragment r = recommend(signUp(0, "看公告"));
        XBanner banner = header(r, 0).findViewById(R.id.banner_hd);
        int notices = server.post("/api/other/getNotice", token(signUp(0, "数公告")), null).getAsJsonArray("list").size();
        // Without at least one notice, the count check would pass on an empty banner.
        assertTrue(notices > 0);
        assertEquals(notices, banner.getViewPager().getAdapter().getCount());
    }

    @Test
    public void topThreeFollowsTheViewersGender() {
        JsonObject man = buy(signUp(0, "榜首送礼男"), 3), her = signUp(1, "榜首收礼女");
        JsonObject gift = to(her);
        gift.addProperty("giftId", 4);
        // A reply type of 0 means the gift went through, so both rankings have an entry.
        assertEquals(0, server.post("/api/other/isGift", token(man), gift).get("type").getAsInt());
        // a male viewer sees the charm ranking (type 0), a female viewer the wealth ranking (type 2)
        RecommendFragment r = recommend(man);
        assertTrue(viewText(header(r, 1)).contains("本月魅力榜"));
        header(r, 1).findViewById(R.id.img_head_top1).performClick();
        assertEquals(rankTop(man, "0"), profileOpened());
        r = recommend(her);
        assertTrue(viewText(header(r, 1)).contains("本月财力榜"));
        header(r, 1).findViewById(R.id.img_head_top1).performClick();
        assertEquals(rankTop(her, "2"), profileOpened());
    }

    @Test
    public void guessYouLikeOpensTheProfile() {
        JsonObject her = signUp(1, "猜你喜欢女");
        RecommendFragment r = recommend(signUp(0, "猜你喜欢男"));
        assertTrue(viewText(header(r, 2)).contains("猜你喜欢"));
        assertEquals(id(her), openRow(grid(r), nick(her)));
    }

    @Test
    public void pullingUpPastTheLastPageShowsNoUserTwice() {
        JsonObject me = signUp(1, "翻到底的女");
        // 61 accounts (0 to 60) spread over several pages.
        for (int i = 0; i <= 60; i++) {
            signUp(0, "推荐页男" + i); // the newest come first, so 推荐页男0 heads page 1
        }
        int pages = 0;
        // The number of non-empty pages is counted from page 0, so the test does not depend on the
        // page size.
        while (server.post("/api/appuser/getRecommendList", token(me), m("page", pages)).getAsJsonArray("nearbyList").size() > 0) {
            pages++;
        }
        RecommendFragment r = recommend(me);
        PullToRefreshGridView v = r.getView().findViewById(R.id.pull_refresh_grid);
        // There is one pull more than the page count, so the last pull goes past the end.
        for (int i = 0; i <= pages; i++) {
            // Pull-up only loads more from the last position.
            grid(r).setSelection(grid(r).getAdapter().getCount() - 1);
            settle();
            pullUp(v);
            assertTrue(waitFor(() -> !viewText(v).contains("正在加载")));
        }
        int seen = 0;
        for (int p = 0; p < grid(r).getAdapter().getCount(); p++) {
            // The trailing space keeps names that merely start with 推荐页男0 from counting.
            seen += viewText(grid(r).getAdapter().getView(p, null, grid(r))).contains("推荐页男0 ") ? 1 : 0;
        }
        // A repeated page would show 推荐页男0 a second time.
        assertTrue(seen <= 1);
    }

    /** Opens the quick matching popup and taps voice. */
    private static void matchVoice(RecommendFragment r) {
        r.getView().findViewById(R.id.image_quick_matching).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvVoice).performClick();
    }

    /** Lets quick matching take its steps (2 s apart) until it calls someone (their id) or runs out of users (null). */
    private static String matched() {
        int toasts = ShadowToast.shownToastCount();
        // 300 steps of 500 ms allow 150 s of looper time, which is 75 matching steps at 2 s each.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RongCallSession s = RongCallClient.getInstance().getCallSession();
            if (s != null) {
                return s.getTargetId();
            }
            // Only a toast shown after this call started counts. An older identical toast would
            // end the wait early.
            if (ShadowToast.shownToastCount() > toasts && "暂无匹配到人员,请稍后重试".equals(lastToast())) {
                return null;
            }
            // The real sleep lets background threads such as server replies run between looper
            // advances.
            settleBriefly();
        }
        throw new AssertionError("quick matching stalled");
    }

    private static void settleBriefly() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The matched user refuses the call; the call screen answers isNext. */
    private static void refuse() {
        RongCallClient.getInstance().answerFromRemote(false);
    }

    @Test
    public void quickMatchingOffersTheNextUser() {
        // 匹配甲 signs up last and is newest, so it is offered first, then 匹配乙.
        JsonObject second = signUp(0, "匹配乙"), first = signUp(0, "匹配甲");
        matchVoice(recommend(signUp(1, "匹配者")));
        assertEquals("" + id(first), matched());
        assertTrue(open(nextStarted()) instanceof SingleCallActivity); // the call screen leaves matching its listener
        refuse();
        assertEquals("" + id(second), matched());
        // The call is hung up so later tests do not start with an open call session.
        RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
    }

    @Test
    public void quickMatchingSkipsClosedCallsAndStartsOverAtTheFirst() {
        JsonObject closed = signUp(0, "关语音男"), first = signUp(0, "首位男");
        JsonObject off = new JsonObject();
        // This account turns voice calls off, so matching must never offer it.
        off.addProperty("setClosevoicecall", 1);
        server.post("/api/appuser/videoAndVoiceSetting", token(closed), off);
        RecommendFragment r = recommend(signUp(1, "轮换者"));
        matchVoice(r);
        assertEquals("" + id(first), matched());
        String next;
        do {
            refuse();
            next = matched();
            // Comparing as strings also holds at the end, when next is null and the loop stops.
            assertTrue(!String.valueOf(id(closed)).equals(next));
        } while (next != null);
        // a later round starts again at the first recommended user
        matchVoice(r);
        assertEquals("" + id(first), matched());
        // Refusing ends this last call.
        refuse();
    }

    @Test
    public void quickMatchingWithoutDiamondsShowsTheBalanceDialog() {
        JsonObject her = signUp(1, "贵的女");
        matchVoice(recommend(signUp(0, "没钱男")));
        later(2);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsufficientBalanceDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RongCallSession call = RongCallClient.getInstance().getCallSession();
        // Either no call was started, or it is not to her.
        assertTrue(call == null || !call.getTargetId().equals("" + id(her)));
    }
}
