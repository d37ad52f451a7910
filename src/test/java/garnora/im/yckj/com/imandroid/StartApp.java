package garnora.im.yckj.com.imandroid;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the app from LunchActivity on the server stand-in with its seed users; follows each
 * activity that is started, prints what each screen shows and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {
    @Test
    public void start() throws Exception {
        // The seed path is relative to the working directory, so the run must start from the
        // project root. Seeding comes before LunchActivity so the first screen sees the seed
        // users.
        server.seed(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/appserver/seed.json")), "UTF-8"));
        Activity screen = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // Stops after 10 screens in case screens keep starting one another. It also stops when a
        // screen starts nothing.
        for (int n = 1; screen != null && n <= 10; n++) {
            settle();
            // The two-digit index keeps file names sorted in visit order, e.g. "03-MainActivity".
            String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
            screenshot(screen, name);
            System.out.println("== " + name + ": " + screenText(screen));
            Intent next = nextStarted();
            screen = next == null ? null : open(next);
        }
    }
}
