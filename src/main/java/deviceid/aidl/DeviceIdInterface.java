/*
 * Binder IPC contract for a remote service that reports a device identifier string and a limit
 * flag. Stub.asInterface returns null for a null binder and the local object when the binder is in
 * this process and implements the interface. For any other binder it returns a Proxy that marshals
 * each call into Parcels. Each proxy call writes the interface token, transacts with its code,
 * rethrows a remote exception through readException, then reads the reply.
 */
package deviceid.aidl;

public interface DeviceIdInterface extends android.os.IInterface {

    String getDeviceId() throws android.os.RemoteException;

    boolean isLimitEnabled() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements DeviceIdInterface {

        public static DeviceIdInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the service object lives in this process, so calls skip
            // Parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof DeviceIdInterface))) {
                return ((DeviceIdInterface) iin);
            }
            return new DeviceIdInterface.Stub.Proxy(obj);
        }

        private static class Proxy implements DeviceIdInterface {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public String getDeviceId() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                String _result;
                // The finally block recycles both Parcels even when transact or readException
                // throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceId, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isLimitEnabled() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isLimitEnabled, data, reply, 0);
                    reply.readException();
                    // The reply int is read as a boolean: any nonzero value is true.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        /**
         * Written as the interface token on every call; the remote side compares it against its
         * own descriptor.
         */
        private static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";

        /**
         * Transaction codes must equal those the remote service dispatches on; isLimitEnabled uses
         * FIRST_CALL_TRANSACTION + 2, not + 1.
         */
        static final int TRANSACTION_getDeviceId = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        static final int TRANSACTION_isLimitEnabled = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
    }
}
