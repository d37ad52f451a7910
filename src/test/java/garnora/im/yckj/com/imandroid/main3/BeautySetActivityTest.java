package garnora.im.yckj.com.imandroid.main3;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import garnora.im.yckj.com.imandroid.AppHarness;

import static org.junit.Assert.assertEquals;

/** J15: the beauty settings screen, opened from the "my" tab's beauty row (it has no settings of its own yet). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class BeautySetActivityTest extends AppHarness {
    @Test
    public void beautySettingsOpen() {
        // Opens the intent that the beauty row of the "my" tab starts.
        BeautySetActivity a = open(AboutOtherActivityTest.fromMyTab(signUp(1, "美颜"), f -> f.llBeauty));
        assertEquals("美颜设置", a.tvTitleName.getText().toString());
        // The save button stays hidden.
        assertEquals(View.GONE, a.tvSave.getVisibility());
    }
}
