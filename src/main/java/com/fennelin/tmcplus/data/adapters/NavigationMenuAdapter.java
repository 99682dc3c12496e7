/*
 * Builds navigation drawer rows from coded values, where entries of kind 0 are menu items with an
 * icon and all other kinds are headers. The rows at positions 5 and 6 are gated by stored
 * preferences: position 5 needs both the passcode-checked flag and a registered card, and position
 * 6 needs only a registered card. A gated row that fails its check gets the disabled layout, and
 * its title's click listener is cleared. Every call inflates a new row, so the passed view is
 * never reused.
 */
package com.fennelin.tmcplus.data.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.data.model.CodedValue;

import java.util.List;

public final class NavigationMenuAdapter  extends ArrayAdapter<CodedValue> {
    private Context context;
    private LayoutInflater inflater;

    public static final class NavigationMenuViewHolder {
        public TextView  titleText;
    }

    public NavigationMenuAdapter(Context context, List<CodedValue> objects) {
        // getView inflates its own layouts, so the layout given to super is not used for display.
        super(context, R.layout.abc_action_bar_title_item, objects);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        CodedValue entry = getItem(position);

        View newContentView = null;

        // The gates on positions 5 and 6 affect the layout choice only for menu items; headers
        // always use the title layout.
        if(entry.kind == 0) {
            // If the row is menu item then inflate a custom layout
            if (position == 5) {
                if (AppInfoPrefs.isPasscodeChecked(context) && AppInfoPrefs.isCardRegistered(context)){
                    newContentView = inflater.inflate(R.layout.item_navigation_menu, null);
                } else {
                    newContentView = inflater.inflate(R.layout.item_navigation_menu_disabled, null);
                }
            } else if (position == 6) {
                if (AppInfoPrefs.isCardRegistered(context)){
                    newContentView = inflater.inflate(R.layout.item_navigation_menu, null);
                } else {
                    newContentView = inflater.inflate(R.layout.item_navigation_menu_disabled, null);
                }
            } else {
                newContentView = inflater.inflate(R.layout.item_navigation_menu, null);
            }
        } else {
            // otherwise it is a header - inflate the title layout
            newContentView = inflater.inflate(R.layout.layout_navigation_menu_title, null);
        }

        // A new holder is created for each call and never stored, because rows are not recycled.
        NavigationMenuViewHolder holder = new NavigationMenuViewHolder();
        holder.titleText = (TextView) newContentView.findViewById(R.id.txt_menu_item);

        // This is the negation of the layout condition above, but kind is not checked here. For
        // example, with the passcode checked and no card registered, position 5 gets the disabled
        // layout and a null click listener.
        if (position == 5 && (!AppInfoPrefs.isPasscodeChecked(context) || !AppInfoPrefs.isCardRegistered(context))) {
            holder.titleText.setOnClickListener(null);
        }

        // Position 6 depends only on card registration, both here and in the layout choice.
        if (position == 6 && (!AppInfoPrefs.isCardRegistered(context))) {
            holder.titleText.setOnClickListener(null);
        }

        holder.titleText.setText(entry.text);

        // Menu items (not headers) get their icon
        if(entry.kind == 0) {
            // code is used as a drawable resource id for the left-hand icon; headers keep the icon
            // from their layout.
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(entry.code, 0, 0, 0);
        }
        return newContentView;
    }
}
