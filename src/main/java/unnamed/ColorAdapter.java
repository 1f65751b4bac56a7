/*
 * Adapter over a list of colour ints, with the position as the item id; each item is a plain View
 * whose background is its colour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** The text tool's colour list: a square swatch of each colour. */
public class ColorAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> colors;

    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int i) {
        return colors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled view gets its size and colour set again, so it never keeps a colour from an
        // earlier position.
        View swatch = convertView != null ? convertView : new View(context);
        // Each swatch is 40 dp square, which is 80 px per side at density 2.0; AbsListView layout
        // params are the kind that grid and list children take.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        swatch.setBackgroundColor(colors.get(i));
        return swatch;
    }
}
