/*
 * Starts the OAID SDK with itself as the listener. When a result comes in, it stores the OAID and
 * pushes it to OaidOperateUtils, after which getOaid returns it.
 */
package com.taldalia.module_oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * OAID 1.0.13 版本的 helper（无需证书），结果交给 OaidOperateUtils
 */
public class MiitHelper13 implements IIdentifierListener, IMiitHelper {
    private final Context context;
    private String oaid;

    public MiitHelper13(Context context) {
        this.context = context;
    }

    public void getDeviceIds(Context cxt) {
        int result = MdidSdkHelper.InitSdk(cxt, true, true, false, false, this);
        Log.d("TaldaLiaSDK--", getClass().getSimpleName() + " InitSdk: " + result);
        // For any InitSdk result other than these two codes, onSupport(null) runs at once, so an
        // empty OAID is stored and pushed.
        if (result != 1008610 && result != 1008614) {
            onSupport(null);
        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        oaid = idSupplier == null || idSupplier.getOAID() == null ? "" : idSupplier.getOAID();
        OaidOperateUtils.getInstance(context).setOaid(oaid);
    }

    @Override
    public String getOaid() {
        return oaid;
    }
}
