// Stand-in for the MSA OAID SDK's supplier interface com.bun.miitmdid.supplier.a (the SDK aar is not served), which
// the in-tree supplier/b/a.java implements: exactly the members it overrides.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface a {
    void a(SupplierListener listener);

    boolean b();

    boolean isSupported();

    void shutDown();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();
}
