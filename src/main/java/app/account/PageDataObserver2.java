/*
 * Forwards each PageData emitted to the observer on to the given DeviceListAct's onPageLoaded, so
 * the activity reacts whenever a page of data changes.
 */
package app.account;

import androidx.lifecycle.Observer;

import com.ixsazo.neo_user.data.PageData;
import com.ixsazo.neo_user.ui.DeviceListAct;

public final class PageDataObserver2 implements Observer<PageData>{

    public final DeviceListAct activity;

    public PageDataObserver2(DeviceListAct activity) {
        this.activity = activity;
    }

    /**
     * Passes the value straight through, null included, with no filtering.
     */
    @Override public final void onChanged(PageData pageData) {

        activity.onPageLoaded(pageData);
    }


}
