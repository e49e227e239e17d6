/*
 * Defers an error report: run passes the stored error code and message to the
 * InviteChargeCallBack's onError on whatever thread runs it, and a null callback throws at that
 * point.
 */
package app.account;

import com.fenlevo.neosdk.callback.InviteChargeCallBack;

public final class ChargeErrorTask implements Runnable {
        public final InviteChargeCallBack callback;
        public final int errorCode;
        public final String message;

        public ChargeErrorTask(InviteChargeCallBack callback,
                               int errorCode,
                               String message) {
            this.callback = callback;
            this.errorCode = errorCode;
            this.message = message;
        }

        @Override
        public final void run() {
            callback.onError(errorCode, message);
        }
    }
