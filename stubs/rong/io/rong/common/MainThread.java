// Part of the RongCloud SDK stand-in (no SDK counterpart): runs SDK callbacks and listeners on the main thread,
// as the SDK delivers them; inline when already there (run), or always later (post: events of the call engine).
package io.rong.common;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    public static void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else post(r);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
