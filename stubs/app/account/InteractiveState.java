/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's state of the interactive requests a fragment holds.
 */
package app.account;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InteractiveState {
    public static final String STATE_BUNDLE_KEY = "InteractiveState";
    public final LoginHost host;
    public UUID interactiveStateId = UUID.randomUUID();
    public final List<InteractiveRequestRecord> requestRecords = new ArrayList<>();

    public InteractiveState(LoginHost host) {
        this.host = host;
    }
}
