/*
 * Gives a MessageSource title and subtitle: the fixed label "packagename:" and the application
 * package name read through the held NeoCheckAct.
 */
package app.account;

import com.ixsazo.check.NeoCheckAct;

public final class PackageNameInfo implements MessageSource {
    public final NeoCheckAct activity;

    public PackageNameInfo(NeoCheckAct act) {
        this.activity = act;
    }

    @Override
    public String getTitle() {
        return "packagename:";
    }

    @Override
    public String getSubtitle() {
        return this.activity.getApplicationContext().getPackageName();
    }
}
