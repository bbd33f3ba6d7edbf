/*
 * Shows a preference row built from a custom button layout instead of the standard one. Its
 * enter_kids_mode button starts the kids mode confirmation through KidsMode with the preference's
 * context.
 */
package me.syvotor.pielauncher.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvetia.qlauncher.R;

public class CustomButtonPreference extends Preference {
    private Context context;
    private View enterKidsModeButton;
    public CustomButtonPreference(Context context) {
        this(context, null);
    }
    
    public CustomButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The view built by the superclass is discarded; the inflated custom layout is what the
        // list shows.
        super.onCreateView(parent);
        
        
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root does not take layout parameters from the
        // list.
        View view = inflater.inflate(R.layout.custom_button_preference, null);
        
        // Throws NullPointerException if the layout has no enter_kids_mode view.
        enterKidsModeButton = view.findViewById(R.id.enter_kids_mode);
        enterKidsModeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                KidsMode.confirmEnterKidsMode(getContext());
            }
        });
        
        return view;
    }
    
}
