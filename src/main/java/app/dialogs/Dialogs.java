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

public final class Dialogs {
    
    /**
     * Builds the dialog before showing it so the dismiss listener is attached to the same instance
     * that appears.
     */
    public static void showApplyDialog(Context context, MaterialDialog.SingleButtonCallback positiveCallback,
                                       MaterialDialog.SingleButtonCallback negativeCallback, DialogInterface.OnDismissListener listener) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
        dialog.title(Strings.apply);
        dialog.content(Strings.confirm_apply);
        dialog.positiveText(Strings.apply);
        dialog.negativeText(android.R.string.cancel);
        dialog.onPositive(positiveCallback);
        dialog.onNegative(negativeCallback);
        MaterialDialog show = dialog.build();
        show.setOnDismissListener(listener);
        show.show();
    }

    /**
     * Error dialog whose message takes the app name as its format argument.
     */
    public static void showStoragePermissionError(Context context) {
        String appName = NetworkUtils.getString(context, Strings.app_name);
        MaterialDialog.Builder d = new MaterialDialog.Builder(context);
        d.title(Strings.md_error_label);
        d.content(context.getResources().getString(Strings.md_storage_perm_error,
                appName));
        d.positiveText(android.R.string.ok);
        d.show();
    }

    public static void showWallpaperDetails(Context context, String title, String
            author, String dimensions, String copyright, DialogInterface.OnDismissListener listener) {
        MaterialDialog.Builder d = new MaterialDialog.Builder(context);
        d.title(title);
        d.customView(LayoutIds.wallpaper_details, false);
        d.positiveText(context.getResources().getString(Strings.close));
        MaterialDialog show = d.build();
        show.setOnDismissListener(listener);
        // If no custom view comes back, no rows are filled, but the dialog is still shown.
        View customView = show.getCustomView();
        if (customView != null) {
            ImageView authorIcon = (ImageView) customView.findViewById(IdRes.icon_author);
            ImageView dimensionsIcon = (ImageView) customView.findViewById(IdRes.icon_dimensions);
            ImageView copyrightIcon = (ImageView) customView.findViewById(IdRes.icon_copyright);
            authorIcon.setImageDrawable(DrawableUtils.getDrawable(context, "ic_person"));
            dimensionsIcon.setImageDrawable(DrawableUtils.getDrawable(context, "ic_dimensions"));
            copyrightIcon.setImageDrawable(DrawableUtils.getDrawable(context, "ic_copyright"));
            LinearLayout authorLayout = (LinearLayout) customView.findViewById(IdRes.authorName);
            LinearLayout dimensionsLayout = (LinearLayout) customView.findViewById(IdRes.wallDimensions);
            LinearLayout copyrightLayout = (LinearLayout) customView.findViewById(IdRes.wallCopyright);
            TextView authorText = (TextView) customView.findViewById(IdRes.wallpaper_author_text);
            TextView dimensionsText = (TextView) customView.findViewById(
                    IdRes.wallpaper_dimensions_text);
            TextView copyrightText = (TextView) customView.findViewById(IdRes.wallpaper_copyright_text);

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
        show.show();
    }
}
