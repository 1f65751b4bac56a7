/*
 * Lays the adapter's item views side by side in one horizontal LinearLayout inside a scroller
 * whose scroll bar is hidden. setAdapter moves the data-set observer from the old adapter to the
 * new one and rebuilds the row at once. After that, every change or invalidation the adapter
 * reports rebuilds the whole row through fill, so no view is recycled.
 */
package research.visulizations.manhairstyle.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling list: one child per adapter item in a row, rebuilt whenever the
 * adapter's data changes. A tap on item i calls the item click listener with position i.
 */
public class HorizontalListView extends HorizontalScrollView {
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener onItemClickListener;
    public LinearLayout row;

    /**
     * One observer instance is kept so that the same object can later be unregistered from the
     * adapter it was registered on.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content in width so it can grow wider than the scroller and be
        // scrolled, and it takes the full height.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter listAdapter) {
        // Unregistering first stops a replaced adapter from rebuilding this row when its data
        // changes later.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Replaces the row's children with a fresh view of each adapter item. */
    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so each fill builds a new view for every item.
            final View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The parent argument is null, so a listener must not rely on it; the id
                        // is read from the adapter held when the tap happens.
                        onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(child);
        }
    }
}
