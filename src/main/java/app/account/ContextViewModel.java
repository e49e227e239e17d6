/*
 * Holds a Context set through setContext; it stays null until that call.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class ContextViewModel extends ViewModel {

    public Context context;

    public final void setContext(Context context) {
        this.context = context;
    }

}
