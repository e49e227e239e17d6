/*
 * Reacts to an MFA check result. Only "success" dismisses the dialog and calls otpCheckCallback
 * with "" and "0", passing the email address or phone number depending on how initialVerifyType
 * compares with "email" and "phone".
 */
package app.account;

public final class VerifyCodeCallback implements ResultCallback4 {
    public final MfaCheckView dialog;
    public VerifyCodeCallback(MfaCheckView dialog) { this.dialog = dialog; }

    @Override
    public final void callback(Object data) {
        if ("success".equals((String) data)) {
            dialog.dismiss();
            if (dialog.initialVerifyType == "email") {
                dialog.otpCheckCallback.onResult(dialog.emailAddress, "", "0");
            } else if (dialog.initialVerifyType == "phone") {
                dialog.otpCheckCallback.onResult(dialog.phoneNumber, "", "0");
            }
        }
    }
}
