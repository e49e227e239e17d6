/*
 * Supplies a title/subtitle pair. The title is the resource key, and the subtitle is that string's
 * value read through the application context.
 */
package app.account;

import com.ixsazo.check.NeoCheckAct;
import com.fenlevo.neosdk.base.ResUtil;

public final class FacebookAppIdProvider implements MessageSource {
    public final NeoCheckAct activity;

    /**
     * Keeps the activity whose resources hold the Facebook app id.
     */
    public FacebookAppIdProvider(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public final String getSubtitle() {
        return ResUtil.getInstance(activity.getApplicationContext()).getString("facebook_app_id");
    }

    @Override
    public final String getTitle() {
        return "facebook_app_id";
    }
}
