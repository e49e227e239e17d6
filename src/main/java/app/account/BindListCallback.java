/*
 * Receives a role list as a JSON string, stores it on the bind screen and shows that screen's
 * account spinner filled with it, wiring selection back through a SpinnerSelectionListener tied to
 * this callback.
 */
package app.account;

import android.view.View;

import com.ixsazo.neo_user.ui.BaseBindAndAct;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class BindListCallback implements ResultCallback4 {
    public final BaseBindAndAct activity;

    public BindListCallback(BaseBindAndAct act) {
        this.activity = act;
    }

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
        // Any parse or view exception is swallowed, so bad JSON leaves roleList and the spinner as
        // they were.
        try {
            Type type = new RoleListType().getType();
            activity.roleList = (ArrayList) GsonHelper.getInstance().getGson().fromJson(str, type);
            activity.accountSpinner.setVisibility(View.VISIBLE);
            activity.accountSpinner.setItems(BaseBindAndAct.getSelf(activity), activity.roleList, new SpinnerSelectionListener(BindListCallback.this));
        } catch (Exception e) {
        }
    }
}
