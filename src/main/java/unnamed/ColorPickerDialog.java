/*
 * A plain Dialog whose content is a five-column GridView built in the constructor, so the dialog
 * is complete before it is shown. The colours are loaded once into the colors field, and that one
 * list backs both the swatch adapter and the click handler, so a tapped position maps straight to
 * its colour. The dialog itself is the grid's item click listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * A dialog of colour swatches (ResourceLoader.loadColors()), the initial colour marked by a
 * frame. A tap hands the colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    /** Receives the colour the user tapped. */
    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public int initialColor;
    public OnColorPickedListener listener;
    public ArrayList<Integer> colors;

    public ColorPickerDialog(Context context, int initialColor, OnColorPickedListener listener) {
        super(context);
        this.initialColor = initialColor;
        this.listener = listener;
        // SwatchAdapter reads this list, so it must be loaded before the adapter is created below.
        colors = ResourceLoader.loadColors();
        setTitle("Pick a colour");
        int pad = dp(8);
        GridView grid = new GridView(context);
        grid.setNumColumns(5);
        grid.setColumnWidth(dp(40));
        // Columns stretch to share the width left after spacing and padding; 40 dp is the starting
        // column width.
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(pad);
        grid.setVerticalSpacing(pad);
        grid.setPadding(pad, pad, pad, pad);
        grid.setAdapter(new SwatchAdapter());
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called without a null check, so the constructor must be given one.
        listener.onColorPicked(colors.get(position));
        dismiss();
    }

    /**
     * Converts dp to whole pixels by truncating: 8 dp at density 1.5 gives 12 px.
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    /** The colour list's swatches; the initial colour gets a frame that contrasts with it. */
    private class SwatchAdapter extends ColorAdapter {
        SwatchAdapter() {
            super(getContext(), ColorPickerDialog.this.colors);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View view = super.getView(i, convertView, parent);
            int color = colors.get(i);
            if (color == initialColor) {
                GradientDrawable swatch = new GradientDrawable();
                swatch.setColor(color);
                // Perceived brightness from weighted RGB. Pure red (255, 0, 0) gives 255 * 299 /
                // 1000 = 76, which is below 128, so its frame is white; white gives 255, so its
                // frame is black.
                int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                swatch.setStroke(dp(4), luminance < 128 ? Color.WHITE : Color.BLACK);
                // A recycled cell may still carry a framed background; the base getView resets it
                // to the plain colour first, so the frame shows only on the initial colour.
                view.setBackground(swatch);
            }
            return view;
        }
    }
}
