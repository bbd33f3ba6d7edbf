/*
 * Builds and shows three MaterialDialog dialogs: an apply confirmation, a storage-permission error
 * and a wallpaper details sheet. Each static helper fills a builder from string resources or
 * arguments and shows the dialog at once. The apply and details helpers call build() first, so
 * they can attach the caller's dismiss listener before the dialog appears. No state is kept
 * between calls.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import app.resources.IdRes;
import app.ui.res.LayoutIds;
import app.resources.Strings;
import app.core.utils.helpers.DrawableUtils;
import app.core.utils.helpers.NetworkUtils;

/**
 * Static helpers only, so every call creates a new dialog.
 */
public final class Dialogs {
    
    /**
     * The caller's positive and negative callbacks get the button presses, and the listener runs
     * whenever the dialog is dismissed.
     */
    public static void showApplyDialog(Context context, MaterialDialog.SingleButtonCallback positiveCallback,
                                       MaterialDialog.SingleButtonCallback negativeCallback, DialogInterface.OnDismissListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(Strings.apply);
        builder.content(Strings.confirm_apply);
        builder.positiveText(Strings.apply);
        builder.negativeText(android.R.string.cancel);
        builder.onPositive(positiveCallback);
        builder.onNegative(negativeCallback);
        // build() is used instead of builder.show() because the dismiss listener is set on the
        // dialog object and must be in place before show().
        MaterialDialog dialog = builder.build();
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    public static void showStoragePermissionError(Context context) {
        // The app name is resolved first and fills the format placeholder of the storage error
        // string.
        String appName = NetworkUtils.getString(context, Strings.app_name);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(Strings.md_error_label);
        builder.content(context.getResources().getString(Strings.md_storage_perm_error,
                appName));
        builder.positiveText(android.R.string.ok);
        // No listener is needed here, so the builder shows the dialog directly.
        builder.show();
    }

    public static void showWallpaperDetails(Context context, String title, String
            author, String dimensions, String copyright, DialogInterface.OnDismissListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.customView(LayoutIds.wallpaper_details, false);
        builder.positiveText(context.getResources().getString(Strings.close));
        MaterialDialog dialog = builder.build();
        dialog.setOnDismissListener(listener);
        // If there is no custom view, the dialog still shows, with only the title and the Close
        // button.
        View customView = dialog.getCustomView();
        if (customView != null) {
            ImageView authorIcon = customView.findViewById(IdRes.icon_author);
            ImageView dimensionsIcon = customView.findViewById(IdRes.icon_dimensions);
            ImageView copyrightIcon = customView.findViewById(IdRes.icon_copyright);
            authorIcon.setImageDrawable(DrawableUtils.getDrawable(context, "ic_person"));
            dimensionsIcon.setImageDrawable(DrawableUtils.getDrawable(context, "ic_dimensions"));
            copyrightIcon.setImageDrawable(DrawableUtils.getDrawable(context, "ic_copyright"));
            LinearLayout authorLayout = customView.findViewById(IdRes.authorName);
            LinearLayout dimensionsLayout = customView.findViewById(IdRes.wallDimensions);
            LinearLayout copyrightLayout = customView.findViewById(IdRes.wallCopyright);
            TextView authorText = customView.findViewById(IdRes.wallpaper_author_text);
            TextView dimensionsText = customView.findViewById(
                    IdRes.wallpaper_dimensions_text);
            TextView copyrightText = customView.findViewById(IdRes.wallpaper_copyright_text);

            // Missing values may arrive as the literal text "null"
            if (!"null".equals(author) && !author.isEmpty()) {
                authorText.setText(author);
            } else {
                authorLayout.setVisibility(View.GONE);
            }
            if (!"null".equals(dimensions) && !dimensions.isEmpty()) {
                dimensionsText.setText(dimensions);
            } else {
                dimensionsLayout.setVisibility(View.GONE);
            }
            if (!"null".equals(copyright) && !copyright.isEmpty()) {
                copyrightText.setText(copyright);
            } else {
                copyrightLayout.setVisibility(View.GONE);
            }
        }
        dialog.show();
    }
}
