/*
 * Shows a full-screen launch screen for two seconds, then opens MainActivity and closes itself.
 * onCreate starts a Timer that makes the switch. onDestroy cancels the Timer if the screen goes
 * away before the delay ends.
 */
package garnora.im.yckj.com.imandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;

public class LunchActivity extends Activity {
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme_Launcher);
        // When another activity already sits below this one in the task, the launch screen closes
        // at once instead of stacking a second start.
        if (!isTaskRoot()) {
            LogUtils.showLog("isTaskRoot = false  this . finish");
            finish();
            return;
        }
        setContentView(R.layout.activity_lunch);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startMainActivity();
    }

    private void startMainActivity() {

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(LunchActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };

        timer = new Timer();
        // 1000 * 2 is 2000 ms; the task runs on the Timer's background thread, not the UI thread.
        timer.schedule(timerTask, 1000 * 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
