package com.fenlevo.neosdk.module;

import java.util.Map;

/** The NeoB pay view's pay and close buttons: the manager and the order's params. */
public final class PayViewCallback {
    /**
     * Plain holder with public fields; nothing here sets or checks them.
     */
    public NeoManager neoManager;
    public Map<String, String> params;
}
