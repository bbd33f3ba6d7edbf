package com.welvetia.launcher.launcherclient;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder interface to a launcher in another process. Each proxy method sends a fixed transaction
 * code that must match the code the receiving side dispatches on, or the call reaches the wrong
 * handler.
 */
public interface LauncherClient extends IInterface {
    void finishLauncher();

    int registerCallback(LauncherCallback callback);

    void setInteractive(boolean isOn);

    void setPage(int page);

    void setScale(float scale);

    void reset();

    void syncState(Bundle bundle);

    void setMode(int mode);

    void onPause();

    void onResume();

    int getState();

    void updateLayout(WindowLayoutParams windowLayoutParams, int flags);

    public static abstract class LauncherClientStub extends Binder implements LauncherClient {
        /**
         * Returns null for a null binder. When the binder is in this process and was attached
         * under the same descriptor, that local object is used directly and nothing is parceled;
         * otherwise calls go through a RemoteProxy.
         */
        public static LauncherClient asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must match the one the service attaches and enforces; a mismatch
            // makes every call fail the interface check on the far side.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
            if (queryLocalInterface != null && (queryLocalInterface instanceof LauncherClient)) {
                return (LauncherClient) queryLocalInterface;
            }
            return new RemoteProxy(iBinder);
        }

        /**
         * Marshals each call into a Parcel and sends it over the binder. The order in which
         * arguments are written is part of the wire format and must match the order the service
         * reads them.
         */
        private static class RemoteProxy implements LauncherClient {
            /**
             * Fallback returned by getDefaultImpl for transactions the remote side does not
             * handle; it stays null unless assigned.
             */
            public static LauncherClient instance;
            private IBinder binder;

            RemoteProxy(IBinder iBinder) {
                this.binder = iBinder;
            }

            @Override
            public void finishLauncher() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // transact returns false when the remote does not handle this code; only
                        // then is the default implementation, if one is set, called instead.
                        if (!binder.transact(7, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().finishLauncher();
                            return;
                        }
                        // Rethrows an exception the remote side wrote into the reply; it has to
                        // run before any reply data is read.
                        obtain2.readException();
                    } finally {
                        // Both parcels go back to the pool on every path, including early returns
                        // and exceptions, so neither may be touched after this.
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    // RemoteException is checked but these interface methods don't declare it, so
                    // it is rethrown unchecked instead of being wrapped.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public int registerCallback(LauncherCallback launcherCallback) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // A null callback is sent as a null binder so the service still finds a
                        // value at this position.
                        obtain.writeStrongBinder(launcherCallback != null ? launcherCallback.asBinder() : null);
                        if (!binder.transact(13, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            return LauncherClientStub.getDefaultImpl().registerCallback(launcherCallback);
                        }
                        obtain2.readException();
                        // The int the service wrote after the exception header is returned
                        // unchanged.
                        return obtain2.readInt();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setInteractive(boolean isOn) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // Booleans travel as an int: 1 for true, 0 for false.
                        obtain.writeInt(isOn ? 1 : 0);
                        if (!binder.transact(11, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setInteractive(isOn);
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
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
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        obtain.writeInt(page);
                        if (!binder.transact(10, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setPage(page);
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setScale(float scale) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        obtain.writeFloat(scale);
                        if (!binder.transact(5, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setScale(scale);
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void reset() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(2, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().reset();
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void syncState(Bundle bundle) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // A leading 1 or 0 tells the receiver whether a Bundle follows, so null
                        // can be passed without shifting the read order.
                        if (bundle != null) {
                            obtain.writeInt(1);
                            bundle.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        if (!binder.transact(9, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().syncState(bundle);
                            return;
                        }
                        obtain2.readException();
                        // A nonzero flag means the service wrote the bundle back; its contents are
                        // read into the caller's own Bundle, so the argument is both input and
                        // output.
                        if (obtain2.readInt() != 0) {
                            bundle.readFromParcel(obtain2);
                        }
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void setMode(int mode) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        obtain.writeInt(mode);
                        if (!binder.transact(1, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().setMode(mode);
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onPause() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(3, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().onPause();
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onResume() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(4, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().onResume();
                            return;
                        }
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public int getState() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        if (!binder.transact(14, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            return LauncherClientStub.getDefaultImpl().getState();
                        }
                        obtain2.readException();
                        return obtain2.readInt();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void updateLayout(WindowLayoutParams windowLayoutParams, int flags) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.welvetia.launcher.launcherclient.ILauncherClientProxy");
                        // Same presence flag as in syncState; flags is written after the params,
                        // and the receiver must read them in that order.
                        if (windowLayoutParams != null) {
                            obtain.writeInt(1);
                            windowLayoutParams.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        obtain.writeInt(flags);
                        if (!binder.transact(8, obtain, obtain2, 0) && LauncherClientStub.getDefaultImpl() != null) {
                            LauncherClientStub.getDefaultImpl().updateLayout(windowLayoutParams, flags);
                            return;
                        }
                        obtain2.readException();
                        // As in syncState, a nonzero flag copies the service's version of the
                        // params back into the caller's object.
                        if (obtain2.readInt() != 0) {
                            windowLayoutParams.readFromParcel(obtain2);
                        }
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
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
         * When this is null, a false result from transact is not redirected and the reply is read
         * as usual.
         */
        public static LauncherClient getDefaultImpl() {
            return RemoteProxy.instance;
        }
    }
}
