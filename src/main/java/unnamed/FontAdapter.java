/*
 * Backs a list of fonts keyed by file name. Each row is a TextView showing "Abc" in the typeface
 * read from font/<name>. The item at a position is the name itself, and its id is the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The text tool's font list: a sample in each font of the assets' font folder. */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public List<String> fontNames;

    public FontAdapter(Context context, List<String> fontNames) {
        this.context = context;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(int i) {
        return fontNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled convertView is cast to TextView, so the list must only hand back rows made
        // here.
        TextView text = convertView != null ? (TextView) convertView : new TextView(context);
        // Padding is 8 dp, for example 16 px at density 2; text size 20 is in sp.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(20);
        text.setText("Abc");
        // The typeface is read from the assets on every getView, including for recycled rows. A
        // name with no file in font/ fails here.
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontNames.get(i)));
        return text;
    }
}
