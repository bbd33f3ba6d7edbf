package com.android.launcher3.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * The state of the device's fingerprint sensor, as the lock screens need it.
 */
public class FingerprintUtils {

    /**
     * READY: a sensor, a secure lock screen and an enrolled finger. NO_FINGERPRINTS: no finger is
     * enrolled. NOT_SUPPORTED: no sensor. NOT_BLOCKED: the lock screen is not secured.
     */
    public enum SensorState {
        NOT_SUPPORTED,
        NOT_BLOCKED,
        NO_FINGERPRINTS,
        READY
    }

    public static SensorState checkSensorState(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        if (!fingerprintManager.isHardwareDetected()) {
            return SensorState.NOT_SUPPORTED;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            return SensorState.NOT_BLOCKED;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return SensorState.NO_FINGERPRINTS;
        }
        return SensorState.READY;
    }

    public static boolean isSensorState(SensorState state, Context context) {
        return checkSensorState(context) == state;
    }
}
