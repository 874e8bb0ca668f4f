// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material Components): a horizontal bar
// holding a real Menu inflated from the custom attribute menu="@menu/..." (or inflateMenu), one button per item (an item
// with no title and no icon is empty space); a click selects an enabled item and calls the item-selected listener.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Space;

public class BottomNavigationView extends LinearLayout {
    /** Item-selected listener. */
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    private int selectedItemId = NO_ID;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        int attr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            int menuRes = a.getResourceId(0, 0);
            a.recycle();
            if (menuRes != 0) {
                inflateMenu(menuRes);
            }
        }
    }

    public void inflateMenu(int menuRes) {
        // Any number of items is accepted here; Material Components throws once a bottom
        // navigation menu holds more than five.
        new MenuInflater(getContext()).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setCheckable(true);
        }
        if (selectedItemId == NO_ID && menu.size() > 0) {
            selectedItemId = menu.getItem(0).getItemId();
            menu.getItem(0).setChecked(true);
        }
        refresh();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    void select(MenuItem item) {
        if (!item.isEnabled()) {
            return;
        }
        // The item is selected before the listener is told, and the listener's result is ignored;
        // in Material Components a false return leaves the selection unchanged.
        selectedItemId = item.getItemId();
        item.setChecked(true);
        if (listener != null) {
            listener.onNavigationItemSelected(item);
        }
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
    }

    /** One button per menu item, showing its title, icon and enabled state; the selected one in bold. */
    void refresh() {
        removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (TextUtils.isEmpty(item.getTitle()) && item.getIcon() == null) {
                addView(new Space(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setEnabled(item.isEnabled());
            button.setSelected(item.getItemId() == selectedItemId);
            button.setGravity(Gravity.CENTER);
            button.setAllCaps(false);
            button.setSingleLine();
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            button.setTypeface(null, item.getItemId() == selectedItemId ? Typeface.BOLD : Typeface.NORMAL);
            button.setOnClickListener(v -> select(item));
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
