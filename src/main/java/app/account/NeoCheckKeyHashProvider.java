/*
 * Supplies a fixed "keyhash:" title and, as the subtitle, the key hash NeoUtils computes for the
 * held activity, recomputed on every getSubtitle call.
 */
package app.account;

import com.ixsazo.check.NeoCheckAct;
import com.fenlevo.neosdk.base.NeoUtils;

public final class NeoCheckKeyHashProvider implements MessageSource {

    public final NeoCheckAct activity;

    public NeoCheckKeyHashProvider(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return "keyhash:";
    }

    @Override
    public String getSubtitle() {
        return NeoUtils.getKeyHash(activity);
    }

}
