/*
 * Carries the window token, position, size, type and flags copied from a
 * WindowManager.LayoutParams across a Binder call. writeToParcel and readFromParcel use the same
 * field order, which is what lets CREATOR rebuild the object in the receiving process.
 */
package com.welvetia.launcher.launcherclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.WindowManager;

/**
 * The launcher window's place and token, which the overlay lays its own window over.
 */
public class WindowLayoutParams implements Parcelable {

    /**
     * Written with writeStrongBinder, so the receiving process gets a reference to the same window
     * token.
     */
    public IBinder token;
    public int x;
    public int y;
    public int width;
    public int height;
    public int type;
    public int flags;

    public WindowLayoutParams(WindowManager.LayoutParams attrs) {
        token = attrs.token;
        x = attrs.x;
        y = attrs.y;
        // width and height are copied as-is, including the negative MATCH_PARENT and WRAP_CONTENT
        // constants.
        width = attrs.width;
        height = attrs.height;
        type = attrs.type;
        flags = attrs.flags;
    }

    private WindowLayoutParams(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int parcelableFlags) {
        // The order must stay token, x, y, width, height, type, flags, matching readFromParcel. A
        // new field has to go at the same point in both methods.
        out.writeStrongBinder(token);
        out.writeInt(x);
        out.writeInt(y);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(type);
        out.writeInt(flags);
    }

    /**
     * Public, so an existing object can be refilled from a parcel as well as built by CREATOR.
     */
    public void readFromParcel(Parcel in) {
        token = in.readStrongBinder();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        type = in.readInt();
        flags = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    public static final Creator<WindowLayoutParams> CREATOR = new Creator<WindowLayoutParams>() {
        @Override
        public WindowLayoutParams createFromParcel(Parcel in) {
            return new WindowLayoutParams(in);
        }

        @Override
        public WindowLayoutParams[] newArray(int size) {
            return new WindowLayoutParams[size];
        }
    };
}
