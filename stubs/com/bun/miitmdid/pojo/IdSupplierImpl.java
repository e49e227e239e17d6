package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/** Stand-in for the MSA OAID SDK's id holder: no-arg means "not supported"; MdidSdkHelper passes the device's OAID. */
public class IdSupplierImpl implements IdSupplier {
    private final String oaid;

    public IdSupplierImpl() {
        this(null);
    }

    public IdSupplierImpl(String oaid) {
        this.oaid = oaid;
    }

    public boolean isSupported() {
        return oaid != null;
    }

    public boolean isLimited() {
        return false;
    }

    public String getOAID() {
        return oaid;
    }

    public String getVAID() {
        return null;
    }

    public String getAAID() {
        return null;
    }
}
