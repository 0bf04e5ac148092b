/*
 * Registers itself as a Binder under the IMessenger descriptor and copies the Message delivered on
 * the first call transaction into XiaomiDimLocator's static state. An arg1 of 1 sets dimmed, and
 * the bundle's key_accuracy int (default -1) becomes accuracy. XiaomiDimLocator hands an instance
 * to the provider as the callback binder.
 */
package app.dim;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DimStateStub extends Binder implements IInterface {

    public DimStateStub() {
        this.attachInterface(this, "com.android.internal.app.IMessenger");
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.android.internal.app.IMessenger");
                return true;
            case FIRST_CALL_TRANSACTION:
                data.enforceInterface("com.android.internal.app.IMessenger");
                Message message = null;

                // The parcel carries an int presence flag before the Message, and the Message is
                // unparcelled only when that flag is non-zero.
                if (data.readInt() != 0) {
                    message = Message.CREATOR.createFromParcel(data);
                }

                XiaomiDimLocator.dimmed = message.arg1 == 1;
                XiaomiDimLocator.accuracy = message.getData().getInt("key_accuracy", -1);

                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
