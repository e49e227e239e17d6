/*
 * Two-choice callback that reports either cancel or confirm to its implementer.
 */
package com.fenlevo.neosdk.base.pad.callback;

public interface PadWIFICallback {

    void cancel();

    void confirm();


}
