package garnora.im.yckj.com.imandroid.main3.setting;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import garnora.im.yckj.com.imandroid.AppHarness;
import garnora.im.yckj.com.imandroid.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: feedback with a photo, through the settings menu's "反馈问题" row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReportProblemActivityTest extends AppHarness {

    /** The feedback received from this account (null if none). */
    static JsonObject feedbackOf(JsonObject me) {
        // Returns the first match in server.feedback() order, so a second feedback from the same
        // account is never looked at.
        for (JsonObject f : server.feedback()) if (f.get("userId").getAsInt() == id(me)) return f;
        return null;
    }

    static void tapAddTile(ReportProblemActivity a) {
        GridView g = a.gvShowPhoto;
        // The add tile is the grid's last child, after any picked photos.
        int last = g.getChildCount() - 1;
        g.performItemClick(g.getChildAt(last), last, 0);
    }

    static void submit(ReportProblemActivity a) {
        click(a.tv_save_and_upload);
        // Submitting asks for confirmation first; the tap goes to the most recent dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
    }

    @Test
    public void feedbackWithPhoto() throws IOException {
        JsonObject me = signUp(0, "反馈者");
        loginAs(me);
        // The add tile opens the picker only with the camera permission. The second test denies it
        // and sees no picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ReportProblemActivity a = MySettingActivityTest.row(R.id.ll_question);
        assertEquals("反馈问题", MySettingActivityTest.title(a));
        a.etInputProblem.setText("聊天页面打不开");
        tapAddTile(a);
        Intent pick = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File png = new File(app().getCacheDir(), "shot" + i + ".png");
            try (FileOutputStream o = new FileOutputStream(png)) {
                // This is the eight-byte PNG signature followed by bytes ending in i. The two
                // files therefore differ, and the byte comparison below can tell them apart.
                o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, (byte) i});
            }
            ImageItem item = new ImageItem();
            item.path = png.getPath();
            items.add(item);
        }
        // Delivers the picker's reply as if ImageGridActivity had returned both items.
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        submit(a);
        // The upload runs in the background, and the screen must finish once the feedback is
        // saved.
        assertTrue(waitFor(() -> feedbackOf(me) != null && a.isFinishing()));
        assertEquals("提交成功", lastToast());
        assertEquals("聊天页面打不开", feedbackOf(me).get("content").getAsString());
        String[] urls = feedbackOf(me).get("screenShot").getAsString().split("\\^");
        assertEquals(2, urls.length);
        for (int i = 0; i < 2; i++) {
            assertTrue(urls[i], urls[i].matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+\\.png"));
            // Each stored file must equal the picked file at the same index, so the upload keeps
            // the picking order.
            assertArrayEquals(Files.readAllBytes(new File(items.get(i).path).toPath()), fetch(urls[i]));
        }
    }

    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            // Reads one byte at a time until read() gives -1 at the end of the stream.
            for (int c; (c = in.read()) >= 0; ) o.write(c);
            return o.toByteArray();
        }
    }

    @Test
    public void feedbackNeedsTextOrPhotoAndCameraForPhotos() {
        JsonObject me = signUp(1, "只写字");
        loginAs(me);
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        ReportProblemActivity a = open(ReportProblemActivity.class);
        click(a.tv_save_and_upload);
        // With no text and no photo, nothing is sent.
        assertEquals("请输入反馈问题或者提交问题图片", lastToast());
        tapAddTile(a);
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // With the camera denied, the tile asks for the permission and starts no picker.
        assertNull(nextStarted());
        // The surrounding spaces must be trimmed before sending, as checked below.
        a.etInputProblem.setText("  只有文字  ");
        submit(a);
        assertTrue(waitFor(() -> feedbackOf(me) != null));
        assertEquals("只有文字", feedbackOf(me).get("content").getAsString());
        // Without a photo the screenShot field is left out, not sent empty.
        assertFalse(feedbackOf(me).has("screenShot"));
    }
}
