package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

/**
 * One item of the home screen, as the layout database (launcher.db) stores it.
 */
public class ItemInfo {

    public static final int NO_ID = -1;

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_FOLDER = 2;

    /** The container of items placed straight on the home screen; folders use their own id. */
    public static final int CONTAINER_DESKTOP = -100;

    public long id = NO_ID;
    public int itemType;
    public long container = CONTAINER_DESKTOP;
    public int screenId;
    public int cellX;
    public int cellY;

    public CharSequence title;
    public UserHandle user = Process.myUserHandle();

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }
}
