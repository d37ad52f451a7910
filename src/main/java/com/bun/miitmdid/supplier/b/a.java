/*
 * Keeps a Context, four string fields and a flag, and leaves all supplier behaviour to native
 * code, including the identifier getters, the support checks and shutdown. The static native
 * helpers take an instance as their first argument.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.utils.SupplierListener;

public class a implements com.bun.miitmdid.supplier.a {
    /**
     * Starts false, and no Java code in this class writes it after construction.
     */
    private boolean f = false;
    /**
     * These four fields start as empty strings, not null.
     */
    private String b = "";
    private String c = "";
    private String d = "";
    private String e = "";
    private Context a;

    /**
     * Only stores the context and calls nothing native.
     */
    public a(Context context) {
        this.a = context;
    }

    static native Context access$12700(a supplier);

    static native String access$13000(a supplier, String value);

    static native boolean access$13700(a supplier, boolean value);

    static native String access$15100(a supplier);

    static native boolean access$15300(a supplier);

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean b();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();

    @Override
    public native String getOAID();

    @Override
    public native String getVAID();

    @Override
    public native String getAAID();

    @Override
    public native String getUDID();
}
