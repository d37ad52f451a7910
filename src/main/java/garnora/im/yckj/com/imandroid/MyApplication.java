package garnora.im.yckj.com.imandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

import io.rong.callkit.entity.GetGiftMessage;
import io.rong.callkit.entity.GiftEntity;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import garnora.im.yckj.com.imandroid.main2.chatwindow.Listener.LocalReceiveCallListener;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.provider.GetGiftMessageItemProvider;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.provider.GiftMessageItemProvider;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.rxbus.RxBus;
import garnora.im.yckj.com.imandroid.rxbusbean.ConnectStatus;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

/**
 * Application entry point. It holds the app context and the screen width as statics, and keeps the
 * IM connected to whichever account token is stored.
 */
public class MyApplication extends Application {
    private static Context context;
    public static int myScreenWidth;
    private String imToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the application context, which lives as long as the process, so getContext() can
        // hand it out to code that has no Context of its own.
        context = getApplicationContext();
        // Width in pixels, read once at startup. This class sets it nowhere else, so a later
        // rotation does not change it.
        myScreenWidth = getResources().getDisplayMetrics().widthPixels;
        ApiEngine.init(this);
        LitePal.initialize(this);
        Utils.init(this);
        // IM: the chat's custom messages with their item providers, connection status for the News tab (RxBus),
        // the logged-in account's connection, and the incoming-call popup over whichever activity is in front.
        RongIM.registerMessageType(GiftEntity.class);
        RongIM.registerMessageType(GetGiftMessage.class);
        RongIM.registerMessageTemplate(new GiftMessageItemProvider());
        RongIM.registerMessageTemplate(new GetGiftMessageItemProvider());
        // Subscribers get only the numeric value and the message of each status, never the RongIM
        // status object.
        RongIM.setConnectionStatusListener(status -> RxBus.getDefault().post(new ConnectStatus(status.getValue(), status.getMessage())));
        // First attempt. If no token is stored yet, nothing happens until a later resume finds
        // one.
        connectIm();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Rereads the stored token on every resume, so a token saved by a new login
                // connects when the next activity comes to front. The same token does not
                // reconnect.
                connectIm();
                // A fresh listener per resume, bound to the activity now in front.
                new LocalReceiveCallListener().setReceiveListener(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops whatever was bound to this activity so it does not outlive it.
                LocalReceiveCallListener.release(activity);
            }
        });
    }

    /** Connects the IM with the logged-in account's IM token, once per token (a new login connects again). */
    private void connectIm() {
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", this, "yykjandroidaccount_imtoken");
        // imToken is recorded before the connect result arrives, so this method does not try a
        // token again even if its connect fails.
        if (!token.isEmpty() && !token.equals(imToken)) {
            imToken = token;
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                }
            });
        }
    }

    public static Context getContext() {
        return context;
    }
}
