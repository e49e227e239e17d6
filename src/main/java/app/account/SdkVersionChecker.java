/*
 * Supplies a title and subtitle that report the app's targetSdkVersion. The subtitle is read from
 * the NeoCheckAct's application info as a decimal string, for example "targetSdkVersion:" with
 * "33".
 */
package app.account;

import com.ixsazo.check.NeoCheckAct;

public final class SdkVersionChecker implements MessageSource {
    public final NeoCheckAct checkAct;

    public SdkVersionChecker(NeoCheckAct checkAct) {
        this.checkAct = checkAct;
    }

    @Override
    public String getSubtitle() {
        return String.valueOf(checkAct.getApplicationContext().getApplicationInfo().targetSdkVersion);
    }

    @Override
    public String getTitle() {
        return "targetSdkVersion:";
    }
}
