/*
 * A launcher slide-in sheet that hosts any view inside the drag layer. Callers inflate it with
 * inflate2, then call addContentAndShow. That puts the view into sheet_contents, attaches the
 * sheet to the drag layer and starts the open animation, which drives the translation shift to 0.
 * While the sheet opens, it sets the bottom-sheet nav bar flag to match the theme's main color,
 * and clears the flag once closing completes. Window insets are applied as padding differences
 * from the previously seen insets.
 */
package ch.app.launcher.views;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.SystemUiController;
import com.android.launcher3.util.Themes;
import com.android.launcher3.v1.Interpolators;
import com.android.launcher3.views.AbstractSlideInView;
import com.welvetia.qlauncher.R;

public class BaseBottomSheet extends AbstractSlideInView implements Insettable {

	/**
	 * Last insets applied. setInsets subtracts these from the new ones so the padding changes only
	 * by the difference.
	 */
	private Rect insets;

	public BaseBottomSheet(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected boolean isOfType(int type) {
		// Matches any type mask with bit 0x1000 set, so a query that combines several type flags
		// still finds this sheet.
		return (type & 0x1000) != 0;
	}

	@Override
	protected void onCloseComplete() {
		super.onCloseComplete();

		resetNavBarState();
	}

	protected void resetNavBarState() {
		// Passing 0 clears this sheet's nav bar flags in the controller.
		mLauncher.getSystemUiController().updateUiState(SystemUiController.UI_STATE_BOTTOM_SHEET, 0);
	}

	protected void updateNavBarColor() {
		boolean isMainColorDark = Themes.getAttrBoolean(mLauncher, R.attr.isMainColorDark);
		mLauncher.getSystemUiController().updateUiState(SystemUiController.UI_STATE_BOTTOM_SHEET,
				isMainColorDark ? SystemUiController.FLAG_DARK_NAV : SystemUiController.FLAG_LIGHT_NAV);
	}

	public BaseBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Clears the will-not-draw flag so this ViewGroup's own drawing still runs.
		setWillNotDraw(false);

		insets = new Rect();

		// The sheet itself serves as mContent, not a child view.
		mContent = this;
	}

	@Override
	public int getLogContainerType() {
		return 0;
	}

	/**
	 * attachToRoot is false, so the drag layer only supplies layout params here; addContentAndShow
	 * attaches the sheet later.
	 */
	public static BaseBottomSheet inflate2(Launcher launcher) {
		return (BaseBottomSheet) launcher.getLayoutInflater()
				.inflate(R.layout.base_bottom_sheet, launcher.getDragLayer(), false);
	}

	public void addContentAndShow(View v, boolean animate) {
		((ViewGroup) findViewById(R.id.sheet_contents)).addView(v);

		mLauncher.getDragLayer().addView(this);

		// Reset so the guard in animateIn passes and the open animation starts.
		mIsOpen = false;
		animateIn(animate);
	}

	private void animateIn(boolean animate) {
		// Does nothing if the sheet is already open or the animator is mid-run, so a second call
		// can't restart it.
		if (mIsOpen || mOpenCloseAnimator.isRunning()) return;
		mIsOpen = true;

		updateNavBarColor();

		mOpenCloseAnimator.setValues(PropertyValuesHolder.ofFloat(AbstractSlideInView.TRANSLATION_SHIFT, 0f));
		mOpenCloseAnimator.setInterpolator(Interpolators.FAST_OUT_SLOW_IN);

		if (!animate) {
			// Zero duration jumps straight to the open position. When animating, the animator
			// keeps whatever duration it already has.
			mOpenCloseAnimator.setDuration(0);
		}
		mOpenCloseAnimator.start();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reapplies the current shift after every layout pass.
		setTranslationShift(mTranslationShift);
	}

	@Override
	public void setInsets(Rect insets) {
		// Differences against the last insets. For example, a bottom inset going 0→48 and then
		// 48→48 adds 48 padding once, not twice.
		int leftInset = insets.left - this.insets.left;
		int rightInset = insets.right - this.insets.right;
		int bottomInset = insets.bottom - this.insets.bottom;

		this.insets.set(insets);

		// The bottom inset is covered by the nav bar background view instead of padding
		if (!LauncherPreferences.ATLEAST_OREO && !mLauncher.getDeviceProfile().isVerticalBarLayout()) {
			// Applies only before Oreo and outside the vertical bar layout. The background view
			// takes the full bottom inset as its height, and the padding difference is dropped.
			View bg = findViewById(R.id.nav_bar_bg);
			ViewGroup.LayoutParams lp = bg.getLayoutParams();
			lp.height = insets.bottom;
			bg.setLayoutParams(lp);
			bottomInset = 0;
		}

		setPadding(
				getPaddingLeft() + leftInset,
				getPaddingTop(),
				getPaddingRight() + rightInset,
				getPaddingBottom() + bottomInset);
	}

	@Override
	protected void setTranslationShift(float translationShift) {
		super.setTranslationShift(translationShift);
	}

	@Override
	protected void handleClose(boolean animate) {
		handleClose(animate, 200);
	}
}
