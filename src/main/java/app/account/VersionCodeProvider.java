/*
 * Supplies a title and subtitle pair for the check activity: the fixed title versionCode and, as
 * subtitle, the app's own version code read from PackageManager.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixsazo.check.NeoCheckAct;

public final class VersionCodeProvider implements MessageSource {
    public final NeoCheckAct checkActivity;

    public VersionCodeProvider(NeoCheckAct checkActivity) {
        this.checkActivity = checkActivity;
    }

    @Override
    public final String getTitle() {
        return "versionCode";
    }

    @Override
    public final String getSubtitle() {
        Context context = this.checkActivity;
        PackageManager packageManager = context.getPackageManager();
        String string = "";
        try {
            // The integer versionCode field of the app's own package is returned as text; if the
            // package lookup fails, the stack trace is printed and an empty string is returned.
            return String.valueOf(packageManager.getPackageInfo(context.getPackageName(),
                    0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return string;
        }
    }
}
