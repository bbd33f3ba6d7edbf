// Stand-in for agency.tango.materialintroscreen.animations.IViewTranslation (material-intro-screen,
// not served): moves a view as the intro's pages scroll.
package agency.tango.materialintroscreen.animations;

import android.view.View;

public interface IViewTranslation {
    /** position runs from 0 (first page shown) to 1 (the next page shown). */
    void translate(View view, float position);
}
