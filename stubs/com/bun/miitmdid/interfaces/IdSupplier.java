package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's id holder (plain stand-in, see MdidSdkHelper). */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
