/*
 * Stand-in for Login with Amazon (its library can't be had here): the library's service connection base.
 */
package app.account;

import android.os.IBinder;

public abstract class ServiceConnectionBase<T> {
    public abstract T asInterface(IBinder service);

    public abstract Class<T> getServiceClass();
}
