// Stand-in for agency.tango.materialintroscreen.MessageButtonBehaviour (material-intro-screen, not
// served): the label and action of the message button shown on one slide.
package agency.tango.materialintroscreen;

import android.view.View;

public class MessageButtonBehaviour {
    private final View.OnClickListener clickListener;
    private final String message;

    public MessageButtonBehaviour(View.OnClickListener clickListener, String message) {
        this.clickListener = clickListener;
        this.message = message;
    }

    View.OnClickListener getClickListener() {
        return clickListener;
    }

    String getMessage() {
        return message;
    }
}
