/*
 * Grid adapter over the file paths of saved images. Each image is centre-cropped in a cell that is
 * 110 dp high and fills its column. Images load through the universal image loader, and a tap
 * calls MyCreation.openImage with the cell's position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import research.visulizations.manhairstyle.activity.MyCreation;

/**
 * One square cell a saved image; a tap on a cell opens it in the viewer.
 */
public class CreationImageAdapter extends BaseAdapter {
    public MyCreation activity;
    public ArrayList<String> paths;
    public ImageLoader imageLoader;

    public CreationImageAdapter(MyCreation activity, ArrayList<String> paths, ImageLoader imageLoader) {
        this.activity = activity;
        this.paths = paths;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // Only a new ImageView gets its size and scale type; a recycled one already has them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            int size = (int) (110 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageLoader.displayImage("file://" + paths.get(i), imageView);
        // The click listener is replaced on every call, so a recycled cell opens its current
        // position and not the one it first showed.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openImage(i);
            }
        });
        return imageView;
    }
}
