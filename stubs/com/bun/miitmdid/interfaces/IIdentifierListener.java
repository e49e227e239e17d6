package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's result callback (plain stand-in, see MdidSdkHelper). */
public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
