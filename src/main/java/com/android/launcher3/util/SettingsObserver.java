package com.android.launcher3.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches one or more system settings. The first registered setting is read as an on/off value
 * (any value but 0 is on, an unset value counts as on) and reported through onSettingChanged, once
 * at registration and again whenever any of the registered settings changes.
 */
public interface SettingsObserver {

    void register(String... keys);

    void unregister();

    void onSettingChanged(boolean enabled);

    /** Observer of Settings.Secure values. */
    abstract class Secure extends Observer {
        public Secure(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        Uri getUri(String key) {
            return Settings.Secure.getUriFor(key);
        }

        @Override
        int getValue(String key) {
            return Settings.Secure.getInt(resolver, key, 1);
        }
    }

    /** Observer of Settings.System values. */
    abstract class SystemSetting extends Observer {
        public SystemSetting(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        Uri getUri(String key) {
            return Settings.System.getUriFor(key);
        }

        @Override
        int getValue(String key) {
            return Settings.System.getInt(resolver, key, 1);
        }
    }

    abstract class Observer extends ContentObserver implements SettingsObserver {
        final ContentResolver resolver;
        private String keySetting;

        Observer(ContentResolver resolver) {
            super(new Handler(Looper.getMainLooper()));
            this.resolver = resolver;
        }

        abstract Uri getUri(String key);

        abstract int getValue(String key);

        @Override
        public void register(String... keys) {
            keySetting = keys[0];
            for (String key : keys) {
                resolver.registerContentObserver(getUri(key), false, this);
            }
            onChange(true);
        }

        @Override
        public void unregister() {
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            onSettingChanged(getValue(keySetting) != 0);
        }
    }
}
