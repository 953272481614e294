/*
 * Binder interface for asking a remote service to authorize a package name, passing an
 * AuthCallback binder along with the request. Stub is the receiving side: it unpacks transactions
 * and calls requestAuth. Proxy is the calling side: it packs the arguments and sends them to the
 * remote binder. asInterface chooses between the two.
 */
package com.netease.epmkey;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LoginAuthService extends IInterface {
    void requestAuth(String packageName, AuthCallback callback) throws RemoteException;

    public abstract static class Stub extends Binder implements LoginAuthService {
        /**
         * Both sides must use this token: Proxy writes it and onTransact checks it with
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.netease.mkey.ILoginAuthService";
        /**
         * Proxy sends this code and onTransact dispatches on it, so both must agree.
         */
        public static final int TRANSACTION_requestAuth = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LoginAuthService asInterface(IBinder obj) {
            if (obj == null) return null;
            // In the same process this returns the Stub itself, so calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof LoginAuthService) {
                return (LoginAuthService) iin;
            }
            return new LoginAuthService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestAuth:
                    // Reads must follow the Proxy's write order: interface token, then package
                    // name, then callback binder.
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    AuthCallback callback = AuthCallback.Stub.asInterface(data.readStrongBinder());
                    requestAuth(packageName, callback);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
            }
            // Any other code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements LoginAuthService {
            private IBinder mRemote;

            public Proxy(IBinder remote) { mRemote = remote; }

            @Override
            public final IBinder asBinder() { return mRemote; }

            public final String getInterfaceDescriptor() { return DESCRIPTOR; }

            @Override
            public final void requestAuth(String packageName, AuthCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // A null callback travels as a null binder, and the receiving side's
                    // asInterface turns it back into null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flag 0 makes this a two-way call that blocks until the remote onTransact
                    // returns.
                    mRemote.transact(TRANSACTION_requestAuth, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
