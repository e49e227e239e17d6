/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's API key check.
 */
package app.account;

import android.content.Context;

public class ApiKeyValidator {
    public boolean isValid(Context context) {
        return true;
    }
}
