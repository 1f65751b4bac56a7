/*
 * Backs the editor's bottom menu with a list of ToolItem entries, using the position as the item
 * id. The selection is one index held here; it starts at -1, which matches no position, so nothing
 * is highlighted at first. setSelected stores the index and notifies observers, and a list such as
 * HorizontalListView then rebuilds all item views. getView ignores convertView and builds a new
 * layout on every call, so the highlight always follows the current index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The editor's bottom menu: each item shows its icon over its name. The selected item gets a
 * highlight background and white text; the others are plain (dark text, no background).
 */
public class BottomMenuAdapter extends BaseAdapter {
    public static final int SELECTED_BACKGROUND = 0xFF3F51B5;
    public static final int SELECTED_TEXT = Color.WHITE;
    public static final int PLAIN_TEXT = 0xFF333333;

    public Context context;
    public ArrayList<ToolItem> items;
    public int selected = -1;

    public BottomMenuAdapter(Context context, ArrayList<ToolItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Marks item i as the selected one and redraws the list. */
    public void setSelected(int i) {
        selected = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Sizes are given in dp and turned into pixels with the display density; at density 3.0
        // each cell is 192 px wide, the icon is 96 px square and the padding is 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        ToolItem item = items.get(i);
        boolean isSelected = i == selected;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (4 * density);
        layout.setPadding(pad, pad, pad, pad);
        // A fixed width keeps every cell the same size whatever the length of its name; the height
        // follows the row.
        layout.setLayoutParams(new ViewGroup.LayoutParams((int) (64 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(isSelected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
        // The selected state is also set on the view, so state-based drawables can react to it.
        layout.setSelected(isSelected);

        ImageView icon = new ImageView(context);
        icon.setImageResource(item.iconRes);
        int size = (int) (32 * density);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText(item.name);
        text.setGravity(Gravity.CENTER);
        // The size is 12 sp, the default unit of setTextSize.
        text.setTextSize(12);
        text.setTextColor(isSelected ? SELECTED_TEXT : PLAIN_TEXT);
        layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
