// Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IdSupplier (the SDK aar is not served): the device
// identifiers a supplier gives.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
