/*
 * Supplies the Edit entry of an item's popup menu, built with the edit icon and label. Its click
 * listener closes every open floating view, inflates the edit bottom sheet against the drag layer
 * and binds the item to it.
 */
package me.syvotor.pielauncher;

import android.view.View;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.popup.PopupShortcut;
import com.welvetia.qlauncher.R;

public class CustomEditShortcut extends PopupShortcut {
  public CustomEditShortcut() {
    super(R.drawable.ic_edit_no_shadow, R.string.action_edit);
  }

  @Override
  public View.OnClickListener getClickListener(final Launcher launcher, final ItemInfo itemInfo) {
    // When editing is turned off in the launcher preferences, no listener is returned and the
    // entry has no click action.
    if (!LauncherPreferences.isEditEnabled(launcher.getApplicationContext())) {
      return null;
    }
    return new View.OnClickListener() {
      public void onClick(View v) {
        AbstractFloatingView.closeAllOpenViews(launcher);
        EditBottomSheet popup = (EditBottomSheet)
                launcher.getLayoutInflater().inflate(R.layout.edit_bottom_sheet, launcher.getDragLayer(), false);
        popup.bindItem(itemInfo);
      }
    };
  }
}
