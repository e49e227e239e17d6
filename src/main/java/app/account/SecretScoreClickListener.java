/*
 * Opens a SecretScoreDialog listing the score entries of the SecretScoreData captured when the
 * listener was made. The fragment's activity is the dialog context, and getActivity() returns null
 * if the fragment is detached.
 */
package app.account;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixsazo.neo_user.data.SecretScoreData;

import java.util.List;

public final class SecretScoreClickListener implements View.OnClickListener {
    public final Fragment handler;
    public final SecretScoreData data;

    public SecretScoreClickListener(Fragment handler, SecretScoreData data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.handler;
        List<SecretScoreData.ListDTO> list = this.data.getList();
        int defaultIndex = AccountSecurityFragment.defaultIndex;
        fragment.getClass();
        SecretScoreDialog dialog = new SecretScoreDialog(fragment.getActivity(), list);
        dialog.show();
    }
}
