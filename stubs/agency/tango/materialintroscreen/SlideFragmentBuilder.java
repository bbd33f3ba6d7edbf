// Stand-in for agency.tango.materialintroscreen.SlideFragmentBuilder (material-intro-screen, not
// served): builds a plain slide with an image, a title, a description and the permissions it needs.
package agency.tango.materialintroscreen;

import android.os.Bundle;

public class SlideFragmentBuilder {
    private final Bundle args = new Bundle();

    /** Background colour resource. */
    public SlideFragmentBuilder backgroundColor(int backgroundColor) {
        args.putInt(SlideFragment.BACKGROUND_COLOR, backgroundColor);
        return this;
    }

    /** Buttons colour resource. */
    public SlideFragmentBuilder buttonsColor(int buttonsColor) {
        args.putInt(SlideFragment.BUTTONS_COLOR, buttonsColor);
        return this;
    }

    /** Image resource. */
    public SlideFragmentBuilder image(int image) {
        args.putInt(SlideFragment.IMAGE, image);
        return this;
    }

    public SlideFragmentBuilder title(String title) {
        args.putString(SlideFragment.TITLE, title);
        return this;
    }

    public SlideFragmentBuilder description(String description) {
        args.putString(SlideFragment.DESCRIPTION, description);
        return this;
    }

    /** Permissions the user must grant before leaving the slide. */
    public SlideFragmentBuilder neededPermissions(String[] neededPermissions) {
        args.putStringArray(SlideFragment.NEEDED_PERMISSIONS, neededPermissions);
        return this;
    }

    public SlideFragment build() {
        SlideFragment slide = new SlideFragment();
        slide.setArguments(new Bundle(args));
        return slide;
    }
}
