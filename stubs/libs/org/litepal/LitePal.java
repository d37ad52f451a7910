// Stand-in for LitePal's org.litepal.LitePal (no LitePal artifact is served): LitePal.initialize(Context) in
// Application.onCreate is the library's own start-up call; it gives DataSupport the context to open its database.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
