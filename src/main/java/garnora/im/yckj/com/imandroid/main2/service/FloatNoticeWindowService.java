/*
 * Shows an incoming-call prompt as an overlay window above other apps for as long as the service
 * lives, and opens AudioActivity in receiver mode when the accept button is tapped. onCreate
 * builds the overlay parameters, inflates pop_receive_call and adds it to the window manager.
 * onBind then wires the accept button on that already-inflated view and returns a binder that
 * exposes the service. onDestroy removes the view again.
 */
package garnora.im.yckj.com.imandroid.main2.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.AudioActivity;

public class FloatNoticeWindowService extends Service{
    private String currentBigUserId;

    //浮动窗口的布局参数
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private RelativeLayout smallSizePreviewLayout;
    private LayoutInflater inflater;
    private View mFloatingLayout;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // mFloatingLayout was inflated in onCreate, which Android runs before onBind, so the
        // findViewById calls have a view to search.
        initFloating();
        return new MyBinder();
    }

    /**
     * 初始化view
     */
    private void initFloating() {
        ImageView img_refuse_call = (ImageView) mFloatingLayout.findViewById(R.id.img_refuse_call);
        ImageView img_receive_call = (ImageView) mFloatingLayout.findViewById(R.id.img_receive_call);

        //接听
        img_receive_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatNoticeWindowService.this, AudioActivity.class);
                intent.putExtra("type", "receiver");
                intent.putExtra("targetId", "");
                // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task of its
                // own to start the activity into.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initWindow();
    }

    private void initWindow() {
        //获取WindowManager
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        // getWindowParams also assigns wmParams itself; the assignment here stores the same object.
        wmParams = getWindowParams();
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner of the screen.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        wmParams.x = 0;
        // On a display 1920 pixels tall, y becomes 1920 / 8 = 240, so the prompt sits at the left
        // edge, 240 px below the top.
        wmParams.y = heightPixels / 8;


        inflater = LayoutInflater.from(getApplicationContext());
        //获取浮动窗口视图所在布局
        mFloatingLayout = inflater.inflate(R.layout.pop_receive_call, null);

        // addView shows the window at once, using the window type chosen by API level in
        // getWindowParams.
        mWindowManager.addView(mFloatingLayout, wmParams);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset that follows make the view be removed at most once.
        if (mFloatingLayout != null) {
            mWindowManager.removeView(mFloatingLayout);
            mFloatingLayout = null;
        }
    }

    /**
     * Builds a fresh parameter object each call: TYPE_APPLICATION_OVERLAY on Android 8.0 (O) and
     * later, TYPE_PHONE before that, with the window sized to its content.
     */
    private WindowManager.LayoutParams getWindowParams() {
        wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // 系统提示type,8.0新增类型
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR

                // 不能抢占聚焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

                // 窗口之外的事件将传递到下层应用
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

                // 上方被其他view遮盖的区域（遮盖后还可见）也能被监听点击事件
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }


    /**
     * This is a local binder: a client in the same process casts the IBinder from onBind and calls
     * getService to reach this instance directly.
     */
    public class MyBinder extends Binder{
        /**
         * 获取当前service对像
         * @return FloatNoticeWindowService
         */
        public FloatNoticeWindowService getService(){
            return FloatNoticeWindowService.this;
        }
    }
}
