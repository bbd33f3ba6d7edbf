/*
 * Checks the texts of two dialogs from Dialogs on a running activity under Robolectric. It also
 * checks that the apply dialog's positive button reaches both the click callback and the dismiss
 * callback exactly once.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import me.moreapps.library.theme.LocalWallpaperActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void applyAndStorageErrorDialogsShowTheirTexts() {
        // The dialogs are built as MaterialDialogs on an AppCompatActivity, and
        // LocalWallpaperActivity provides one that is already set up.
        AppCompatActivity activity = Robolectric.setupActivity(LocalWallpaperActivity.class);
        final AtomicInteger applied = new AtomicInteger();
        final AtomicInteger dismissed = new AtomicInteger();
        Dialogs.showApplyDialog(activity, (dialog, which) -> applied.incrementAndGet(), null,
                dialog -> dismissed.incrementAndGet());
        MaterialDialog apply = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Apply", apply.getTitleView().getText().toString());
        assertEquals("Apply this theme now?", apply.getContentView().getText().toString());
        apply.getActionButton(DialogAction.POSITIVE).performClick();
        // The dismiss listener is delivered through a main-looper message, so dismissed is still 0
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, applied.get());
        assertEquals(1, dismissed.get());

        Dialogs.showStoragePermissionError(activity);
        // getLatestDialog now returns the error dialog, since it was shown after the apply dialog.
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", error.getTitleView().getText().toString());
        // Only the opening words of the message are compared, so changes to the rest of the text
        // don't break the test.
        assertTrue(error.getContentView().getText().toString().startsWith("QLauncher needs"));
    }
}
