/*
 * Declares a Binder interface for three authorization requests, plus a client-side Proxy2 that
 * sends each call over a remote IBinder. Each proxy method writes the interface token, then a 0/1
 * flag for an optional Bundle, then its arguments, and uses a fixed transaction code. The reply is
 * checked for a remote exception before its presence flag and Bundle are read. Both parcels are
 * obtained per call and recycled in finally, whether the call returns or throws.
 */
package app.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AuthorizationService extends IInterface {

    /**
     * Takes an optional params Bundle, the caller's package name and a permission array, and
     * returns the reply Bundle or null.
     */
    Bundle sendRequest(Bundle params, String packageName, String[] permissions) throws android.os.RemoteException;

    Bundle sendScopedRequest(String packageName, String[] scopes) throws android.os.RemoteException;

    Bundle sendSimpleRequest(String packageName) throws android.os.RemoteException;

    abstract class Stub extends Binder implements AuthorizationService {

        public static final int DEFAULT_CODE = 0;

        public static final class Proxy2 implements AuthorizationService {


            /**
             * Written first in every request; it must match the descriptor the remote service
             * expects.
             */
            private static final String DESCRIPTOR = "com.amazon.identity.auth.device.authorization.AmazonAuthorizationServiceInterface";
            /**
             * The codes select the remote method: interactive is 1, scoped is 2 and simple is 3.
             * They must match the service's own numbering.
             */
            static final int TRANSACTION_authInteractiveRequest = 1;
            static final int TRANSACTION_authSimpleRequest = 3;
            static final int TRANSACTION_authScopedRequest = 2;

            /**
             * Every transaction goes through this binder, and asBinder returns it.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                super();
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final Bundle sendRequest(Bundle params, String packageName, String[] permissions) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Null params is sent as flag 0 with no Bundle. Otherwise flag 1 is followed
                    // by the Bundle's contents.
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeString(packageName);
                    data.writeStringArray(permissions);
                    // Flag 0 makes this a blocking two-way call, so reply is filled in when
                    // transact returns.
                    this.remote.transact(TRANSACTION_authInteractiveRequest, data, reply, 0);
                    // Rethrows any exception the remote side wrote, before the result is read.
                    reply.readException();
                    // A 0 flag in the reply means no Bundle follows, so null is returned.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final Bundle sendScopedRequest(String packageName, String[] scopes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The scoped and simple requests always write 0 in the slot where sendRequest
                    // writes its params flag.
                    data.writeInt(0);
                    data.writeString(packageName);
                    data.writeStringArray(scopes);
                    this.remote.transact(TRANSACTION_authScopedRequest, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public final Bundle sendSimpleRequest(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(0);
                    data.writeString(packageName);
                    this.remote.transact(TRANSACTION_authSimpleRequest, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
