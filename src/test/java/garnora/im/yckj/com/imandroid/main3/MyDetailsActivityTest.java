package garnora.im.yckj.com.imandroid.main3;

import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.MainActivity;
import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main3.view.PreviewActivity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.PhoneListBean;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyDetailsActivityTest extends MyHarness {
    /**
     * Opens profile editing from the edit icon of the "my" tab.
     */
    private static MyDetailsActivity details(JsonObject me) {
        MainActivity main = myTab(me);
        tap(main, R.id.img_edit_my);
        MyDetailsActivity a = open(started(MyDetailsActivity.class));
        assertEquals("个人资料", text(a, R.id.tv_titleName));
        return a;
    }

    private static void tapCell(MyDetailsActivity a, int position) {
        GridView g = (GridView) a.findViewById(R.id.gv_show_photo);
        // Waits until the grid has built the cell, then clicks with that cell's view.
        assertTrue(waitFor(() -> g.getChildCount() > position));
        g.performItemClick(g.getChildAt(position), position, position);
        waitFor(() -> true);
    }

    private static JsonArray photos(JsonObject me) {
        return server.post("/api/appuser/getMyDetails", token(me), null).getAsJsonArray("photoList");
    }

    @Test
    public void detailsAreEditedAndSaved() {
        JsonObject me = signUp(1, "旧名");
        MyDetailsActivity a = details(me);
        tap(a, R.id.tv_nick_name);
        answer("新名字");
        tap(a, R.id.tv_high);
        answer("165");
        tap(a, R.id.tv_weight);
        answer("50");
        tap(a, R.id.tv_sign);
        answer("你好呀");
        tap(a, R.id.tv_city);
        // Confirming the city picker without changes gives this province-city-district text, and
        // only the city part is stored.
        tapText(dialog(), "确定");
        assertEquals("四川省-成都市-武侯区", text(a, R.id.tv_city));
        tap(a, R.id.tv_save);
        assertTrue(waitFor(a::isFinishing));
        JsonObject u = user(me);
        assertEquals("新名字", u.get("nickname").getAsString());
        assertEquals("你好呀", u.get("slogan").getAsString());
        assertEquals("成都市", u.get("city").getAsString());
        // Height and weight are checked in the details reply's userInfo.
        JsonObject info = server.post("/api/appuser/getMyDetails", token(me), null).getAsJsonObject("userInfo");
        assertEquals(165, info.get("height").getAsInt());
        assertEquals(50, info.get("weight").getAsInt());
    }

    @Test
    public void aBlankMeasurementOrDecimalWeightKeepsTheScreenOpen() {
        JsonObject me = signUp(1, "三围");
        MyDetailsActivity a = details(me);
        type(a, R.id.tv_city, "成都市");
        tap(a, R.id.tv_measurements);
        // A single number where three are expected is rejected with the whole-number toast.
        answer("90");
        tap(a, R.id.tv_save);
        assertTrue(lastToast().startsWith("请输入整数的身高、体重和三围"));
        // Three space-separated numbers. The third is stored as hipline (88).
        type(a, R.id.tv_measurements, "90 60 88");
        tap(a, R.id.tv_weight);
        // A decimal weight also keeps the screen open.
        answer("50.5");
        tap(a, R.id.tv_save);
        assertFalse(a.isFinishing());
        tap(a, R.id.tv_weight);
        answer("50");
        tap(a, R.id.tv_save);
        assertTrue(waitFor(a::isFinishing));
        JsonObject info = server.post("/api/appuser/getMyDetails", token(me), null).getAsJsonObject("userInfo");
        assertEquals(88, info.get("hipline").getAsInt());
        assertEquals(50, info.get("weight").getAsInt());
    }

    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        JsonObject me = signUp(0, "换头像");
        MyDetailsActivity a = details(me);
        type(a, R.id.tv_city, "成都市");
        tap(a, R.id.img_headSculpture);
        pick(a, picture("face"));
        settle();
        tap(a, R.id.tv_save);
        assertTrue(waitFor(a::isFinishing));
        // The avatar is uploaded to the local test server and stored as a png URL under /files/.
        assertTrue(user(me).get("avatar").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/files/.*\\.png"));
    }

    @Test
    public void photosAreAddedPreviewedAndDeleted() throws Exception {
        JsonObject me = signUp(1, "相册");
        MyDetailsActivity a = details(me);
        type(a, R.id.tv_city, "成都市");
        tapCell(a, 0);
        // Picking two pictures at once must store two photos.
        pick(a, picture("p1"), picture("p2"));
        tap(a, R.id.tv_save);
        assertTrue(waitFor(a::isFinishing));
        assertEquals(2, photos(me).size());

        // Reopened with the saved profile so the grid shows both photos. Cell 1 is the second
        // photo.
        MyDetailsActivity b = open(new android.content.Intent(app(), MyDetailsActivity.class).putExtra("userInfo", bean(me)));
        tapCell(b, 1);
        android.content.Intent preview = started(PreviewActivity.class);
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(photos(me).get(1).getAsJsonObject().get("fileurl").getAsString(),
                ((List<PhoneListBean>) preview.getSerializableExtra("phoneList")).get(1).getFileurl());
        open(preview);
        // The close icon of cell 1 deletes that photo once the dialog is confirmed.
        tap(((GridView) b.findViewById(R.id.gv_show_photo)).getChildAt(1).findViewById(R.id.img_close));
        tap(dialog().findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> "删除图片成功".equals(lastToast())));
        assertEquals(1, photos(me).size());
    }

    @Test
    public void plusTileAfterEightPhotosOpensThePicker() {
        JsonObject me = signUp(1, "八张");
        List<String> eight = new ArrayList<>();
        // Eight photos with the same URL. With eight photos, cell 8 is the plus tile.
        for (int i = 0; i < 8; i++) eight.add(server.url() + "/img/avatar_" + id(me) + ".png");
        server.post("/api/appuser/addPhoto", token(me), eight);
        MyDetailsActivity a = details(me);
        tapCell(a, 8);
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void savingNewPhotosDeliversEveryResultOnTheMainThread() throws Exception {
        // Watching starts before the screen opens so every result of the save is recorded.
        List<String> got = watch(MyDetailsActivity.class);
        try {
            JsonObject me = signUp(1, "线程");
            MyDetailsActivity a = details(me);
            type(a, R.id.tv_city, "成都市");
            tapCell(a, 0);
            pick(a, picture("t1"));
            tap(a, R.id.tv_save);
            assertTrue(waitFor(a::isFinishing));
            assertEquals(1, photos(me).size());
        } finally {
            RxJavaHooks.reset();
        }
        // A BaseEntity result must arrive, and no recorded entry may say "off main".
        assertTrue(got.toString(), got.contains("BaseEntity") && !got.toString().contains("off main"));
    }
}
