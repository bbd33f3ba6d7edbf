/*
 * Receives launcher events from another process over Binder and dispatches each one to one of five
 * abstract methods. CallbackStub.onTransact maps each transaction code to a method: 1 carries a
 * float scale, 2 an int progress and 5 an int page, while 3 and 4 carry no argument. For each of
 * these codes the stub first checks the interface token, then makes the call, then writes an empty
 * no-exception reply. A subclass supplies the method bodies and hands itself out as the binder, so
 * the other side's calls arrive in onTransact.
 */
package com.welvetia.launcher.launcherclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * The five methods are called from CallbackStub.onTransact, which the Binder framework runs on one
 * of its own threads rather than the main thread.
 */
public interface LauncherCallback extends IInterface {
    void onPageChanged(int page);

    void onPageReset();

    void onProgress(int progress);

    void onScaleChanged(float scale);

    void onSettingsChanged();

    public static abstract class CallbackStub extends Binder implements LauncherCallback {
        /**
         * attachInterface stores this object under the descriptor, so queryLocalInterface on this
         * binder returns it directly inside the owning process and local callers skip parceling.
         */
        public CallbackStub() {
            attachInterface(this, "com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                // The nested ifs handle codes 1 and 2, and the switch handles 3, 4, 5 and the
                // interface query; for example, code 5 with the int 2 in the parcel becomes
                // onPageChanged(2).
                if (code != 1) {
                    if (code != 2) {
                        switch (code) {
                            case 3:
                                // enforceInterface throws if the token the caller wrote differs
                                // from this descriptor, so a parcel meant for another interface is
                                // rejected before any argument is read.
                                data.enforceInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
                                onPageReset();
                                reply.writeNoException();
                                return true;
                            case 4:
                                data.enforceInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
                                onSettingsChanged();
                                reply.writeNoException();
                                return true;
                            case 5:
                                data.enforceInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
                                onPageChanged(data.readInt());
                                reply.writeNoException();
                                return true;
                            // This is the framework's descriptor query, so it answers with the
                            // descriptor string and reads no token.
                            case IBinder.INTERFACE_TRANSACTION:
                                reply.writeString("com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
                                return true;
                            default:
                                // Unknown codes go to Binder's default handling, which serves
                                // system codes such as ping and returns false for the rest.
                                return super.onTransact(code, data, reply, flags);
                        }
                    } else {
                        data.enforceInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
                        onProgress(data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                } else {
                    data.enforceInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback");
                    onScaleChanged(data.readFloat());
                    reply.writeNoException();
                    return true;
                }
            } catch (Throwable e) {
                // A throwable from a handler, including a RuntimeException thrown by a subclass,
                // is rethrown unchanged rather than wrapped.
                throw sneakyThrow(e);
            }
        }

        // Rethrows any throwable (such as a RemoteException) without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Because T is erased, this cast is not checked at run time; the RuntimeException
            // return type exists only so callers can write throw.
            throw (T) thrown;
        }
    }
}
