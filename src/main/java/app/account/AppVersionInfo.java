/*
 * Supplies a title and subtitle pair for display: the fixed title "versionName" and, as subtitle,
 * the version name the package manager reports for the app package of the held NeoCheckAct.
 */
package app.account;

import android.content.pm.PackageManager;

import com.ixsazo.check.NeoCheckAct;

public final class AppVersionInfo implements MessageSource {
    public final NeoCheckAct checkAct;

    public AppVersionInfo(NeoCheckAct neoCheckAct) {
        this.checkAct = neoCheckAct;
    }

    @Override
    public final String getSubtitle() {
        NeoCheckAct neoCheckAct = this.checkAct;
        try {
            // Looks up the app's own package with no flags. If the lookup throws
            // NameNotFoundException, the stack trace is printed and the subtitle is an empty
            // string.
            return neoCheckAct.getPackageManager().getPackageInfo(neoCheckAct.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final String getTitle() {
        return "versionName";
    }
}
