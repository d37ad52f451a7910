// Stand-in for the MSA OAID SDK's com.bun.miitmdid.utils.SupplierListener (the SDK aar is not served): told whether
// a vendor supplier can give the device identifiers.
package com.bun.miitmdid.utils;

import com.bun.miitmdid.interfaces.IdSupplier;

public interface SupplierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
