// Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IIdentifierListener (the SDK aar is not served): the
// InitSdk callback.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
