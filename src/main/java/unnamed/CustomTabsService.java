/*
 * Defines a Binder IPC contract of eight calls and both of its ends. On the service side,
 * Stub.onTransact turns each incoming transaction code into a call on the concrete implementation.
 * On the client side, Proxy turns each method call into a Parcel sent through transact. The two
 * ends share only DESCRIPTOR, the transaction codes, and the order in which each call writes its
 * arguments and result, so any change to one side's parcel layout must be mirrored on the other.
 * asInterface decides which end a caller gets.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the Custom Tabs service.
 */
public interface CustomTabsService extends IInterface {
    /**
     * Every method may throw RemoteException; through a Proxy this reports a failed binder
     * transaction, such as a dead service process, and through a local Stub it comes only from the
     * implementation.
     */
    boolean warmup(long flags) throws RemoteException;
    boolean newSession(CustomTabsCallback callback) throws RemoteException;
    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherBundles) throws RemoteException;
    Bundle extraCommand(String commandName, Bundle args) throws RemoteException;
    boolean updateVisuals(CustomTabsCallback callback, Bundle bundle) throws RemoteException;
    boolean requestPostMessageChannel(CustomTabsCallback callback, Uri origin) throws RemoteException;
    /**
     * The only call whose int result is passed back unchanged rather than reduced to true or
     * false.
     */
    int postMessage(CustomTabsCallback callback, String message, Bundle extras) throws RemoteException;
    boolean validateRelationship(CustomTabsCallback callback, int relation, Uri origin, Bundle extras) throws RemoteException;

    /**
     * Base for the service-side implementation: a subclass supplies the eight methods, and the
     * Binder machinery calls onTransact with the code and Parcels that a remote Proxy sent.
     */
    public abstract static class Stub extends Binder implements CustomTabsService {
        /**
         * Written first by every Proxy call and checked by enforceInterface before any argument is
         * read, so a caller using a different token is rejected with SecurityException instead of
         * misreading the parcel.
         */
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION + 1 and rise by one per method; the process on the
         * other end must use exactly these numbers, since a shifted code would run a different
         * method on arguments laid out for another.
         */
        static final int TRANSACTION_warmup = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_newSession = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_mayLaunchUrl = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_extraCommand = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_updateVisuals = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_requestPostMessageChannel = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_postMessage = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_validateRelationship = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself, which is what lets asInterface skip the Proxy inside the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process it returns the
         * object itself, so calls are plain Java calls with no parceling. Otherwise it returns a
         * new Proxy wrapping the binder, and a fresh Proxy is made on each remote lookup.
         */
        public static CustomTabsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof CustomTabsService) {
                return ((CustomTabsService) iin);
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
                // Answers the standard interface-descriptor query without a token check, which is
                // how a client can learn what a binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_warmup:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.warmup(data.readLong());
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0; the Proxy side treats any non-zero value
                    // as true.
                    reply.writeInt(((result) ? 1 : 0));
                    return true;
                case TRANSACTION_newSession:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the parcel yields a null callback here, matching the
                    // Proxy, which writes null when it is given no callback.
                    boolean _result = this.newSession(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                case TRANSACTION_mayLaunchUrl:
                    data.enforceInterface(DESCRIPTOR);

                    {
                        // Java evaluates these arguments left to right, which keeps the reads in
                        // step with the Proxy: binder, flag and Uri, flag and Bundle, then the
                        // typed list. For example, when the client passed no url it wrote only a
                        // 0, so the next readInt is already the extras flag.
                        boolean __result = this.mayLaunchUrl(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            ((0 != data.readInt()) ? Uri.CREATOR.createFromParcel(data) : (null)),
                            ((0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : (null)),
                            data.createTypedArrayList(Bundle.CREATOR));
                        reply.writeNoException();
                        reply.writeInt(((__result) ? (1) : (0)));
                        return true;
                    }
                case TRANSACTION_extraCommand:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _result1;

                    {
                        _result1 = this.extraCommand(data.readString(),
                            ((0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : (null)));
                        reply.writeNoException();

                        // A null result is sent as a lone 0, and a present one as 1 followed by
                        // the Bundle written with flag 1,
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE; the Proxy reads the same flag
                        // before deciding whether to unparcel.
                        if ((_result1 != null)) {
                            reply.writeInt(1);
                            _result1.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }

                        return true;
                    }
                case TRANSACTION_updateVisuals:
                    data.enforceInterface(DESCRIPTOR);
                    boolean __result1;

                    {
                        __result1 = updateVisuals(
                            CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            ((0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : (null)));
                        reply.writeNoException();
                        reply.writeInt(((__result1) ? (1) : (0)));
                        return true;
                    }
                case TRANSACTION_requestPostMessageChannel:
                    data.enforceInterface(DESCRIPTOR);

                    boolean __result2;

                    {
                        __result2 = this.requestPostMessageChannel(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()),
                            ((0 != data.readInt()) ? Uri.CREATOR.createFromParcel(data) : (null)));
                        reply.writeNoException();
                        reply.writeInt(((__result2) ? (1) : (0)));
                        return true;
                    }
                case TRANSACTION_postMessage:
                    data.enforceInterface(DESCRIPTOR);

                    int __result3;

                    {
                        // The message string sits between the callback binder and the extras flag,
                        // the order postMessage's Proxy uses.
                        __result3 = this.postMessage(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()), data.readString(),
                            ((0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : (null)));
                        reply.writeNoException();
                        reply.writeInt(__result3);
                        return true;
                    }
                case TRANSACTION_validateRelationship:
                    data.enforceInterface(DESCRIPTOR);

                    boolean __result4;

                    {
                        // The relation int is read before the origin flag, so the Proxy must write
                        // relation first, as it does.
                        __result4 = this.validateRelationship(CustomTabsCallback.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                            ((0 != data.readInt()) ? Uri.CREATOR.createFromParcel(data) : (null)),
                            ((0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : (null)));
                        reply.writeNoException();
                        reply.writeInt(((__result4) ? (1) : (0)));
                        return true;
                    }
            }

            // Codes that no case matches go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the contract. Each method obtains a request and a reply Parcel, writes
         * the token and arguments, and calls transact with flags 0 so the call waits for the
         * reply. It then reads the exception header and result, and recycles both Parcels in
         * finally so they return to the pool even when transact or readException throws.
         */
        private static class Proxy implements CustomTabsService {
            /**
             * The remote binder that every call is sent through; asBinder returns this binder
             * rather than the Proxy.
             */
            public IBinder binder;

            public Proxy(IBinder _binder) {
                this.binder = _binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(flags);

                    this.binder.transact(TRANSACTION_warmup, data, reply, 0);

                    // Rethrows an exception the service reported in the reply header; it must run
                    // before the result is read, since that header precedes the result in the
                    // reply.
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With no callback, a null binder is written, which the Stub turns back into a
                    // null callback.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : (null));

                    binder.transact(TRANSACTION_newSession, data, reply, 0);

                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherBundles) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(((callback != null)) ? callback.asBinder() : null);

                    // Nullable Parcelables use a presence flag: 1 followed by the object, or a
                    // lone 0. Passing flag 0 to writeToParcel asks for no special handling.
                    if ((url != null)) {
                        data.writeInt(1);
                        url.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if ((extras != null)) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Read back on the service side with createTypedArrayList(Bundle.CREATOR), so
                    // the list must hold Bundles only.
                    data.writeTypedList(otherBundles);
                    binder.transact(TRANSACTION_mayLaunchUrl, data, reply, 0);

                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public Bundle extraCommand(String commandName, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandName);

                    if ((args != null)) {
                        data.writeInt(1);
                        args.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    binder.transact(TRANSACTION_extraCommand, data, reply, 0);

                    reply.readException();

                    // Mirrors the Stub's result flag: 0 means the service returned null.
                    if (0 != reply.readInt()) {
                        result = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean updateVisuals(CustomTabsCallback callback, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeStrongBinder((callback != null)
                        ? callback.asBinder()
                        : null);

                    if ((bundle != null)) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    binder.transact(TRANSACTION_updateVisuals, data, reply, 0);

                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean requestPostMessageChannel(CustomTabsCallback callback, Uri origin) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    if ((origin != null)) {
                        data.writeInt(1);
                        origin.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    binder.transact(TRANSACTION_requestPostMessageChannel, data, reply, 0);

                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int postMessage(CustomTabsCallback callback, String message, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // The message goes after the callback binder and before the extras flag, the
                    // order the Stub reads in its postMessage case.
                    data.writeString(message);

                    if ((extras != null)) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    binder.transact(TRANSACTION_postMessage, data, reply, 0);

                    reply.readException();
                    // Returned as the raw int the service wrote, with no boolean conversion.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean validateRelationship(CustomTabsCallback callback, int relation, Uri origin, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    // Written before the origin flag to match the Stub's read order.
                    data.writeInt(relation);

                    if ((origin != null)) {
                        data.writeInt(1);
                        origin.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if ((extras != null)) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    binder.transact(TRANSACTION_validateRelationship, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
