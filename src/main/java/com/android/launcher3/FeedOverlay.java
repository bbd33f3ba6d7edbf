/*
 * Binds the feed app's overlay service and keeps it in step with the launcher. The resumed state
 * and the home screen page, taken from the vertical scroll of workspace_scroll, are kept in fields
 * even while no client is connected, so onServiceConnected can pass them on as soon as the binder
 * arrives. Calls from the feed come through mCallback, which posts each one to the main thread to
 * scroll, fade or scale the workspace, or to reload the model. After destroy, mClient is null, so
 * onResume, onPause and setPage only update the fields.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import com.welvetia.launcher.launcherclient.LauncherCallback;
import com.welvetia.launcher.launcherclient.LauncherClient;
import com.welvetia.launcher.launcherclient.WindowLayoutParams;
import com.welvetia.qlauncher.R;

/**
 * The feed app's overlay (com.welvetia.qlauncher.myfeed), bound while pref_show_google_now_tab
 * is on. The launcher tells it when it resumes and pauses and which page of the home screen
 * shows; the feed calls back as it slides over the home screen.
 */
public class FeedOverlay implements ServiceConnection {

    public static final String PREF_SHOW_FEED = "pref_show_google_now_tab";
    public static final String FEED_PACKAGE = "com.welvetia.qlauncher.myfeed";
    private static final String ACTION_OVERLAY = "com.android.launcher3.WINDOW_OVERLAY";

    private final Launcher mLauncher;
    private final ScrollView mWorkspaceScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LauncherClient mClient;
    private boolean mResumed;
    private int mPage;

    /** The intent the feed app's overlay service answers. */
    public static Intent getServiceIntent(Context context) {
        return new Intent(ACTION_OVERLAY).setPackage(FEED_PACKAGE)
                .setData(Uri.parse("app://" + context.getPackageName()));
    }

    FeedOverlay(Launcher launcher) {
        mLauncher = launcher;
        mWorkspaceScroll = launcher.findViewById(R.id.workspace_scroll);
        mWorkspaceScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The page is the scroll offset divided by the view height, using integer
                // division: with a height of 1000, scrollY 1500 gives page 1. A height of 0,
                // before layout, is skipped so there is no division by zero.
                if (v.getHeight() > 0) setPage(scrollY / v.getHeight());
            }
        });
        // The connection comes later through onServiceConnected, so mClient stays null until then
        // and every call on it is guarded.
        launcher.bindService(getServiceIntent(launcher), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mClient = LauncherClient.LauncherClientStub.asInterface(service);
        mClient.registerCallback(mCallback);
        mClient.updateLayout(new WindowLayoutParams(mLauncher.getWindow().getAttributes()), 0);
        // Replays the state gathered while unbound: the last page recorded by setPage and whether
        // the launcher is resumed.
        mClient.setPage(mPage);
        if (mResumed) mClient.onResume();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the client is dropped; the binding stays in place until destroy unbinds it.
        mClient = null;
    }

    void onResume() {
        mResumed = true;
        if (mClient != null) mClient.onResume();
    }

    void onPause() {
        mResumed = false;
        if (mClient != null) mClient.onPause();
    }

    private void setPage(int page) {
        // A repeated page is dropped, so scroll events inside one page never reach the client.
        if (page == mPage) return;
        mPage = page;
        if (mClient != null) mClient.setPage(page);
    }

    void destroy() {
        mLauncher.unbindService(this);
        mClient = null;
    }

    /** The feed's calls come on a binder thread: each is carried out on the main thread. */
    private final LauncherCallback.CallbackStub mCallback = new LauncherCallback.CallbackStub() {
        @Override
        public void onPageChanged(final int page) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Multiplying the page by the height turns it back into a scrollY, the reverse
                    // of the scroll listener's division.
                    mWorkspaceScroll.smoothScrollTo(0, page * mWorkspaceScroll.getHeight());
                }
            });
        }

        @Override
        public void onPageReset() {
            // A reset is handled as a change to page 0.
            onPageChanged(0);
        }

        /** The feed covers progress percent of the home screen, which fades as much. */
        @Override
        public void onProgress(final int progress) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Float division maps progress to alpha: 0 gives 1, 40 gives 0.6, and 100
                    // gives 0.
                    mWorkspaceScroll.setAlpha(1f - progress / 100f);
                }
            });
        }

        @Override
        public void onScaleChanged(final float scale) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWorkspaceScroll.setScaleX(scale);
                    mWorkspaceScroll.setScaleY(scale);
                }
            });
        }

        @Override
        public void onSettingsChanged() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLauncher.getModel().forceReload();
                }
            });
        }
    };
}
