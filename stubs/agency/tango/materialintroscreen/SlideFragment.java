// Stand-in for agency.tango.materialintroscreen.SlideFragment (material-intro-screen, not served):
// one page of the intro. Built by SlideFragmentBuilder it shows an image, a title and a
// description; subclasses give their own view and say whether the user may move on.
package agency.tango.materialintroscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A plain slide page built from its arguments bundle; subclasses override canMoveFurther and
 * cantMoveFurtherErrorMessage to hold the user on the slide.
 */
public class SlideFragment extends Fragment {
    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    static final String NEEDED_PERMISSIONS = "needed_permissions";

    /** Background colour resource. */
    public int backgroundColor() {
        return requireArguments().getInt(BACKGROUND_COLOR);
    }

    /** Buttons colour resource. */
    public int buttonsColor() {
        return requireArguments().getInt(BUTTONS_COLOR);
    }

    /** Whether the user may move on from this slide. */
    public boolean canMoveFurther() {
        return true;
    }

    /** The message shown when canMoveFurther() refuses. */
    public String cantMoveFurtherErrorMessage() {
        // Null in this stub, unlike the library's slide, which returns a default error text of its
        // own.
        return null;
    }

    String[] neededPermissions() {
        Bundle args = getArguments();
        String[] permissions = args == null ? null : args.getStringArray(NEEDED_PERMISSIONS);
        return permissions == null ? new String[0] : permissions;
    }

    boolean hasNeededPermissionsToGrant(Context context) {
        for (String permission : neededPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(ContextCompat.getColor(context, backgroundColor()));

        ImageView image = new ImageView(context);
        if (args.getInt(IMAGE) != 0) {
            image.setImageResource(args.getInt(IMAGE));
        }
        layout.addView(image);

        TextView title = new TextView(context);
        title.setText(args.getString(TITLE));
        title.setTextSize(24);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        TextView description = new TextView(context);
        description.setText(args.getString(DESCRIPTION));
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        layout.addView(description);
        return layout;
    }
}
