/*
 * Holds one theme row. The constructor finds the name and store icon views once, and bind fills in
 * the name and sends row and icon clicks to the given listener with the bound theme.
 */
package app.ui.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import jahirfiquitiva.iconshowcase.models.ThemeItem;

/**
 * One theme: its name; the row opens the theme, the store icon its store page.
 */
public class ThemeViewHolder extends RecyclerView.ViewHolder {

    public interface ThemeClickListener {
        void onThemeClick(Context context, ThemeItem theme);

        void onStoreLinkClick(ImageView icon, ThemeItem theme);
    }

    private final TextView name;
    private final ImageView storeIcon;
    private final ThemeClickListener listener;

    public ThemeViewHolder(View view, ThemeClickListener listener) {
        super(view);
        this.listener = listener;
        name = view.findViewById(IdRes.theme_name);
        storeIcon = view.findViewById(IdRes.theme_store);
    }

    /**
     * Listeners are replaced on every bind, so a recycled row reports its current theme. The
     * listener is called without a null check and must be non-null.
     */
    public void bind(final ThemeItem theme) {
        name.setText(theme.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onThemeClick(v.getContext(), theme);
            }
        });
        storeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon view itself is passed along with the theme.
                listener.onStoreLinkClick(storeIcon, theme);
            }
        });
    }
}
