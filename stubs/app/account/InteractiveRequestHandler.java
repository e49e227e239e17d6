/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's starter of an interactive request.
 */
package app.account;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

public interface InteractiveRequestHandler {
    void start(InteractiveRequestRecord record);
}
