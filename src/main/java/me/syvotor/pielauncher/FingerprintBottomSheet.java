/*
 * Asks for a fingerprint before launching an item. bindItem sets the title, starts the animated
 * fingerprint icon tinted with the accent color, and picks the launch intent. Only when the sensor
 * reports ready does it start authentication through an AuthCallback. The callback writes each
 * result to the status text, and on success it launches the intent and closes the sheet. onClose
 * cancels any pending request through the callback's cancellation signal.
 */
package me.syvotor.pielauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.LaunchIntentItem;
import com.android.launcher3.Launcher;
import com.android.launcher3.fingerprint.FingerprintUtils;
import com.android.launcher3.util.ThemeUtils;
import com.android.launcher3.widget.WidgetsBottomSheet;
import com.welvetia.qlauncher.R;

public class FingerprintBottomSheet extends WidgetsBottomSheet {

    private TextView statusText;
    /**
     * Created in bindItem and cancelled in onClose, tying the authentication request to the
     * sheet's lifetime.
     */
    private AuthCallback authCallback;
    /**
     * Intent launched on success; when it is null, success only closes the sheet.
     */
    private Intent launchIntent;
    private Launcher launcher;
    private ItemInfo itemInfo;
    private ImageView fingerIcon;

    public FingerprintBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onAttachHook() {
    }

    public FingerprintBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindItem(final ItemInfo itemInfo) {
        super.bindItem(itemInfo);
        final Context context = getContext();

        TextView title = findViewById(R.id.title);
        // The title is the fingerprint prompt followed by the item title, joined by one space.
        title.setText(String.format("%s %s", context.getString(R.string.fingerprint_launch), itemInfo.title));

        this.itemInfo = itemInfo;
        this.launcher = Launcher.getLauncher(context);

        authCallback = new AuthCallback(context);

        fingerIcon = findViewById(R.id.finger);
        int accentColor = ThemeUtils.getAccentColor(getContext());
        fingerIcon.setImageResource(R.drawable.swirl_fingerprint_draw_on_animation);
        // The resource is an animated vector, so the drawable is cast to start its draw-on
        // animation. SRC_IN replaces its color with the accent color.
        AnimatedVectorDrawable avdFingerprint = (AnimatedVectorDrawable) fingerIcon.getDrawable();
        avdFingerprint.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        avdFingerprint.start();

        // A LaunchIntentItem supplies its own launch intent; other items fall back to getIntent.
        if (itemInfo instanceof LaunchIntentItem) {
            launchIntent = ((LaunchIntentItem) itemInfo).getLaunchIntent();
        } else {
            launchIntent = itemInfo.getIntent();
        }

        final Typeface statusTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSans-Regular.ttf");
        final Typeface googleSansRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoogleSans-Regular.ttf");

        Button cancelAuth = findViewById(R.id.cancel);
        cancelAuth.setTextColor(accentColor);
        cancelAuth.setTypeface(googleSansRegular);
        // Closing here also runs onClose, which cancels the pending authentication.
        cancelAuth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });

        statusText = findViewById(R.id.status);
        statusText.setTypeface(statusTypeface);

        // check if fingerprint hardware is available
        if (FingerprintUtils.isSensorState(FingerprintUtils.SensorState.READY, context)) {
            // great, tell user to touch sensor
            statusText.setText(R.string.fingerprint_touch);

            // start asking for finger
            authCallback.start();
        }
    }

    /**
     * Every callback writes to the enclosing sheet's statusText. onAuthenticationSucceeded launches
     * the item, if there is an intent, and then closes the sheet.
     */
    public class AuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
        /**
         * Replaced on each start; cancel does nothing until start has created one.
         */
        private CancellationSignal cancellationSignal;
        private Context context;

        AuthCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Error text from the fingerprint service is shown as given; after an error, this
            // request sends no more callbacks.
            statusText.setText(errString);
        }

        @Override
        public void onAuthenticationFailed() {
            statusText.setText(R.string.fingerprint_failed);
            // A rejected finger tints the icon red and shakes it. The request stays active, so the
            // user can try again.
            fingerIcon.getDrawable().setColorFilter(getResources().getColor(R.color.googleRed), PorterDuff.Mode.SRC_IN);
            fingerIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            statusText.setText(helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            // The status shows the platform cancel string before the launch and close.
            statusText.setText(android.R.string.cancel);

            if (launchIntent != null) {
                launcher.startActivitySafely(fingerIcon, launchIntent, itemInfo);
            }

            // Closing runs onClose, which cancels the signal once this request has already
            // succeeded.
            FingerprintBottomSheet.this.close(true);
        }

        public void cancel() {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }

        /**
         * Passes no crypto object, flags 0 and no handler. Each call replaces the stored signal,
         * so only the latest request can be cancelled.
         */
        public void start() {
            cancellationSignal = new CancellationSignal();
            FingerprintManagerCompat.from(context)
                    .authenticate(null, 0, cancellationSignal, this, null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClose(boolean animate) {
        super.onClose(animate);

        // Stops any running authentication, so the sensor no longer listens once the sheet is
        // closed.
        authCallback.cancel();
    }
}
