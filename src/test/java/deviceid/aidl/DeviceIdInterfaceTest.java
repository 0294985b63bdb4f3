/*
 * Checks the binder client against a hand-written Binder service: the stub wraps the service, each
 * client call becomes a transaction whose reply the service fills, and an exception written into
 * the reply is rethrown on the client side.
 */
package deviceid.aidl;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdInterfaceTest {
    /** The device-id service's side of the binder. */
    static final class Service extends Binder {
        boolean denied;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The client must write this interface token first, or enforceInterface rejects the
            // parcel.
            data.enforceInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            if (denied) {
                reply.writeException(new SecurityException("denied"));
            } else if (code == IBinder.FIRST_CALL_TRANSACTION) {
                reply.writeNoException();
                reply.writeString("oaid-42");
            } else if (code == IBinder.FIRST_CALL_TRANSACTION + 2) {
                reply.writeNoException();
                reply.writeInt(1);
            } else {
                return false;
            }
            return true;
        }
    }

    @Test
    public void clientCallsTheServiceThroughTheBinder() throws Exception {
        assertNull(DeviceIdInterface.Stub.asInterface(null));
        Service service = new Service();
        DeviceIdInterface client = DeviceIdInterface.Stub.asInterface(service);
        assertSame(service, client.asBinder());
        assertEquals("oaid-42", client.getDeviceId());
        assertTrue(client.isLimitEnabled());

        service.denied = true;
        // Once denied is set, the SecurityException written into the reply is raised from
        // getDeviceId itself.
        assertThrows(SecurityException.class, client::getDeviceId);
    }
}
