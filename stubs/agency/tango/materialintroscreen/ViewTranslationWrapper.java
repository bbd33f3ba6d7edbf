// Stand-in for material-intro-screen's view translation wrapper (not served): holds the
// translation applied to one of the intro's views while its pages scroll.
package agency.tango.materialintroscreen;

import android.view.View;

import agency.tango.materialintroscreen.animations.IViewTranslation;

public class ViewTranslationWrapper {
    private final View view;
    private IViewTranslation translation;

    ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation translation) {
        this.translation = translation;
        return this;
    }

    void translate(float position) {
        if (translation != null) {
            translation.translate(view, position);
        }
    }
}
