/*
 * Defines the binder contract for navigation callbacks. The Stub takes transactions in this
 * process and passes them to onNavigationEvent, and the Proxy wraps a remote binder and writes the
 * same call into a Parcel. Both sides must agree on the descriptor, the transaction code and the
 * argument layout: an int, then a presence flag, then the Bundle.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the Custom Tabs service calls back through, one per session.
 */
public interface CustomTabsCallback extends IInterface {
    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    public abstract static class Stub extends Binder implements CustomTabsCallback {
        /**
         * The Proxy writes this as the interface token, and enforceInterface checks it on the
         * receiving side; a mismatch makes the call throw.
         */
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
        /**
         * Both Proxy and onTransact use this code; changing it on one side only sends calls to
         * super.onTransact.
         */
        static final int TRANSACTION_onNavigationEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process
            // returns it without a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object in this process, else a Proxy.
         */
        public static CustomTabsCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CustomTabsCallback) {
                return (CustomTabsCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onNavigationEvent:
                    data.enforceInterface(DESCRIPTOR);
                    this.onNavigationEvent(data.readInt(),
                        ((0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : (null)));
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CustomTabsCallback {
            public IBinder binder;

            public Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(navigationEvent);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call that waits for the reply; readException then
                    // rethrows any exception the remote side wrote.
                    binder.transact(TRANSACTION_onNavigationEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
