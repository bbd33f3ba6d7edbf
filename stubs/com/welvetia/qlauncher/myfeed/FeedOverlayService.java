/*
 * Stand-in for the feed overlay app's service (package com.welvetia.qlauncher.myfeed, not to be
 * had). It answers the transactions LauncherClient sends and calls the launcher back through its
 * LauncherCallback binder. Its feed panel sits beside the home screen's first page: a swipe
 * (showFeed) slides it over by a percentage, and a reset or a move to another page closes it.
 */
package com.welvetia.qlauncher.myfeed;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.welvetia.launcher.launcherclient.WindowLayoutParams;

public class FeedOverlayService extends Service {

    private static final String DESCRIPTOR = "com.welvetia.launcher.launcherclient.ILauncherClientProxy";
    private static final String CALLBACK_DESCRIPTOR =
            "com.welvetia.launcher.launcherclient.ILauncherClientProxyCallback";
    public static final int STATE_RESUMED = 1;
    public static final int STATE_INTERACTIVE = 2;
    public static final int STATE_FEED_SHOWN = 4;

    private final FeedBinder binder = new FeedBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public FeedBinder getBinder() {
        return binder;
    }

    /** The overlay as the launcher drives it. */
    public static class FeedBinder extends Binder {
        public boolean resumed;
        public boolean interactive;
        public boolean finished;
        public int page;
        public int mode;
        public float scale = 1f;
        public int progress;
        public WindowLayoutParams layout;
        private IBinder callback;

        /** The user slides the feed over the home screen by percent (0 closes it). */
        public void showFeed(int percent) {
            progress = page == 0 ? percent : 0;
            callBack(2, progress);
        }

        public int getState() {
            return (resumed ? STATE_RESUMED : 0) | (interactive ? STATE_INTERACTIVE : 0)
                    | (progress > 0 ? STATE_FEED_SHOWN : 0);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 14 || code == 6 || code == 12) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    mode = data.readInt();
                    break;
                case 2:
                    page = 0;
                    showFeed(0);
                    callBack(3, null);
                    break;
                case 3:
                    resumed = false;
                    break;
                case 4:
                    resumed = true;
                    break;
                case 5:
                    scale = data.readFloat();
                    callBack(1, scale);
                    break;
                case 7:
                    finished = true;
                    break;
                case 8:
                    layout = data.readInt() != 0 ? WindowLayoutParams.CREATOR.createFromParcel(data) : null;
                    data.readInt();
                    reply.writeNoException();
                    if (layout != null) {
                        reply.writeInt(1);
                        layout.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 9:
                    Bundle state = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                    state.putInt("state", getState());
                    state.putInt("page", page);
                    reply.writeNoException();
                    reply.writeInt(1);
                    state.writeToParcel(reply, 0);
                    return true;
                case 10:
                    page = data.readInt();
                    if (page != 0 && progress > 0) showFeed(0);
                    break;
                case 11:
                    interactive = data.readInt() != 0;
                    break;
                case 13:
                    callback = data.readStrongBinder();
                    reply.writeNoException();
                    reply.writeInt(getState());
                    return true;
                case 14:
                    reply.writeNoException();
                    reply.writeInt(getState());
                    return true;
            }
            reply.writeNoException();
            return true;
        }

        /** Sends one callback transaction: an int or float argument, or none. */
        private void callBack(int code, Object arg) {
            if (callback == null) return;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                if (arg instanceof Integer) data.writeInt((Integer) arg);
                if (arg instanceof Float) data.writeFloat((Float) arg);
                callback.transact(code, data, reply, 0);
                reply.readException();
            } catch (RemoteException e) {
                callback = null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
