/*
 * Feeds IconPackItem objects to a list view, one row each showing the item's icon, label and a
 * divider in the item's colour. The adapter keeps the list it was given, indexes it by position in
 * every method and uses the position itself as the row id.
 */
package me.moreapps.library.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class IconPackAdapter extends BaseAdapter {

    private List<IconPackItem> items;

    private Context context;

    public IconPackAdapter(Context context, List<IconPackItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IconPackItem item = items.get(position);
        View view;
        if(convertView == null) {
            // A row is inflated only when no recycled row is offered; a recycled row still holds
            // the previous item's data, so all three views are rebound below on every call.
            convertView = LayoutInflater.from(context).inflate(ThemeLayouts.icon_pack_list_adapter, null);
        }
        view = convertView;
        ImageView imageView = view.findViewById(ThemeIds.icon_pack_icon);
        TextView textView = view.findViewById(ThemeIds.icon_pack_name);
        View divider = view.findViewById(ThemeIds.divider);
        imageView.setImageDrawable(item.icon);
        textView.setText(item.label);
        divider.setBackgroundColor(item.color);
        return view;
    }
}
