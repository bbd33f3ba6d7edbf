/*
 * Lets a process drive a launcher through a LauncherClient, which is either a local object or a
 * RemoteProxy that turns each method into a Parcel transaction on a Binder. Each proxy method
 * obtains a data and a reply parcel and writes the interface token and its arguments. It then
 * calls transact with a fixed code and flags 0, a blocking two-way call, and reads any remote
 * exception and result. Both parcels are recycled in finally. When transact returns false and
 * sDefaultImpl is set, the call goes to that object instead. The codes are: 1 setMode, 2 reset, 3
 * onPause, 4 onResume, 5 setScale, 7 finishLauncher, 8 updateLayout, 9 syncState, 10 setPage, 11
 * setInteractive, 13 registerCallback and 14 getState.
 */
package com.welvetia.launcher.launcherclient;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * The order of the declarations here has no effect on the wire; the transaction codes are fixed
 * inside RemoteProxy.
 */
public interface LauncherClient extends IInterface {
    void finishLauncher();

    /**
     * The callback is sent as its binder, and the int result comes from the remote side.
     */
    int registerCallback(LauncherCallback callback);

    void setInteractive(boolean isOn);

    void setPage(int page);

    void setScale(float scale);

    void reset();

    /**
     * The bundle works in both directions: it is sent to the remote side, and its contents may be
     * replaced from the reply.
     */
    void syncState(Bundle bundle);

    void setMode(int mode);

    void onPause();

    void onResume();

    int getState();

    /**
     * As with syncState, the params are sent and may be refilled from the reply; flags travel
     * after them.
     */
    void updateLayout(WindowLayoutParams windowLayoutParams, int flags);

    public static abstract class LauncherClientStub extends Binder implements LauncherClient {
        /**
         * A null binder gives null. If the binder was attached in this process under the proxy
         * descriptor, the local object is returned and calls skip parceling. Otherwise a new
         * RemoteProxy wraps the binder on every call.
         */
        public static LauncherClient asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
            // The instanceof check stops an object registered under the same descriptor, but not
            // implementing LauncherClient, from being cast.
            if (queryLocalInterface != null && (queryLocalInterface instanceof LauncherClient)) {
                return (LauncherClient) queryLocalInterface;
            }
            return new RemoteProxy(iBinder);
        }

        private static class RemoteProxy implements LauncherClient {
            /**
             * This is the fallback each method uses when transact returns false. It is read
             * through getDefaultImpl and stays null until something assigns it.
             */
            public static LauncherClient sDefaultImpl;
            /**
             * Every transaction goes to this binder, and asBinder hands it back.
             */
            private IBinder binder;

            RemoteProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public void finishLauncher() {
                try {
                    // Parcels come from a shared pool and must be recycled exactly once; the inner
                    // finally does this even when transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // A false result means the code was not handled. With a default
                        // implementation, the call is delegated and the reply is not read. Without
                        // one, execution falls through to readException.
                        if (!binder.transact(7, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().finishLauncher();
                            return;
                        }
                        // readException rethrows, in this thread, an exception the remote side
                        // wrote into the reply.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public int registerCallback(LauncherCallback launcherCallback) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // A null callback is sent as a null binder. Otherwise the remote side gets
                        // the callback's binder, so its calls reach CallbackStub.onTransact.
                        data.writeStrongBinder(launcherCallback != null ? launcherCallback.asBinder() : null);
                        if (!binder.transact(13, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            return LauncherClientStub.getDefaultImpl().registerCallback(launcherCallback);
                        }
                        reply.readException();
                        // The result int follows the exception header, so it must be read after
                        // readException, in the order the remote side wrote them.
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setInteractive(boolean isOn) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // The boolean travels as an int, 1 for true and 0 for false.
                        data.writeInt(isOn ? 1 : 0);
                        if (!binder.transact(11, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setInteractive(isOn);
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void setPage(int page) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        data.writeInt(page);
                        if (!binder.transact(10, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setPage(page);
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setScale(float scale) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // The float must be read back with readFloat, as CallbackStub does for its
                        // own scale code.
                        data.writeFloat(scale);
                        if (!binder.transact(5, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setScale(scale);
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void reset() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(2, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().reset();
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void syncState(Bundle bundle) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // The leading 1 or 0 marker lets the receiver tell a null bundle from one
                        // with contents; for example, null sends just the int 0.
                        if (bundle != null) {
                            data.writeInt(1);
                            bundle.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        if (!binder.transact(9, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().syncState(bundle);
                            return;
                        }
                        reply.readException();
                        // A nonzero marker means the remote side sent bundle data back. That data
                        // is read into the caller's own bundle, so syncState returns results
                        // through its argument.
                        if (reply.readInt() != 0) {
                            bundle.readFromParcel(reply);
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setMode(int mode) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        data.writeInt(mode);
                        if (!binder.transact(1, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setMode(mode);
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onPause() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(3, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().onPause();
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onResume() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(4, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().onResume();
                            return;
                        }
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public int getState() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(14, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            return LauncherClientStub.getDefaultImpl().getState();
                        }
                        reply.readException();
                        return reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void updateLayout(WindowLayoutParams windowLayoutParams, int flags) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // The params go as a 1 marker followed by their contents, or as 0 when
                        // null; flags come after either form, and the receiver must read them in
                        // this order.
                        if (windowLayoutParams != null) {
                            data.writeInt(1);
                            windowLayoutParams.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        data.writeInt(flags);
                        if (!binder.transact(8, data, reply, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().updateLayout(windowLayoutParams, flags);
                            return;
                        }
                        reply.readException();
                        // As in syncState, a nonzero marker means the reply carries new layout
                        // values, and these are read into the caller's object.
                        if (reply.readInt() != 0) {
                            windowLayoutParams.readFromParcel(reply);
                        }
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows any throwable (such as a RemoteException) without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Every proxy method reads the fallback through here before delegating, so setting
         * sDefaultImpl changes the behaviour of all of them at once.
         */
        public static LauncherClient getDefaultImpl() {
            return RemoteProxy.sDefaultImpl;
        }
    }
}
