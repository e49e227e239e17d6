/*
 * A Fragment acting as LoginHost that owns an InteractiveState and carries its UUID and request
 * records across recreation. onSaveInstanceState writes them under
 * InteractiveState.STATE_BUNDLE_KEY, and onCreate reads them back into this fragment's state
 * object. It also exposes the host Activity, that Activity's application context, and fragments
 * restored through the fragment manager.
 */
package app.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

public final class InteractiveFragment extends Fragment implements LoginHost {

    /**
     * Built with the fragment, so it holds a new ID until onCreate restores a saved one.
     */
    public InteractiveState interactiveState = new InteractiveState(this);

    @Override
    public final InteractiveState getSessionHandler() {
        return this.interactiveState;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InteractiveState state = this.interactiveState;
        // With no saved Bundle or no nested state bundle, the fresh state is left as it is.
        if (savedInstanceState != null) {
            Bundle stateBundle = savedInstanceState.getBundle(InteractiveState.STATE_BUNDLE_KEY);
            if (stateBundle != null) {
                boolean debugEnabled = LogConfig.debugEnabled;
                Log.d("na.e6", "Restoring interactive state from saved instance state");
                String stateId = stateBundle.getString("interactiveStateId");
                // If the ID is missing, the new ID is kept, but the records below are still
                // restored.
                if (stateId == null) {
                    Log.w("na.e6", "Restoring interactive state from instance state but no state ID found");
                } else {
                    Log.d("na.e6",
                            StringBuilders.newBuilder("Reassigning interactive state ").append(state.interactiveStateId).append(" to ").append(stateId)
                            .toString());
                    // UUID.fromString throws IllegalArgumentException on a malformed string.
                    state.interactiveStateId = UUID.fromString(stateId);
                }
                ArrayList records = stateBundle.getParcelableArrayList("requestRecords");
                if (records != null) {
                    // Restored records are added to whatever the list already holds.
                    state.requestRecords.addAll(records);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        InteractiveState state = this.interactiveState;
        // Only pending request records are worth persisting
        if (state.requestRecords.size() > 0) {
            Bundle stateBundle = new Bundle();
            stateBundle.putString("interactiveStateId", state.interactiveStateId.toString());
            // The records are copied into a new ArrayList, the type putParcelableArrayList takes.
            stateBundle.putParcelableArrayList("requestRecords", new ArrayList<>(state.requestRecords));
            outState.putBundle(InteractiveState.STATE_BUNDLE_KEY, stateBundle);
            String message = "InteractiveState " + state.interactiveStateId + ": writing to save instance state";
            boolean debugEnabled = LogConfig.debugEnabled;
            Log.d("na.e6", message);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Activity getActivity2() {
        return this.getActivity();
    }

    @Override
    public final Fragment createFragment(Bundle record) {
        // Returns the fragment whose reference is stored under "wrappedFragment" in the given
        // Bundle.
        return this.getFragmentManager().getFragment(record, "wrappedFragment");
    }

    @Override
    public final Context getAppContext() {
        Activity activity = this.getActivity();
        // Returns null when the fragment is not attached to an Activity.
        return activity == null ? null : activity.getApplicationContext();
    }

}
