/*
 * Builds its RecyclerView in code each time the view is created. It decodes the whole folder with
 * ResourceLoader.loadBitmaps and gives the list to the host activity's inner StickerAdapter.
 * Subclasses only fix the folder name.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

/**
 * A sticker tab: the images of one asset folder in three columns; a tap adds that sticker.
 */
public class StickerFragment extends Fragment {
    public String folder;

    public StickerFragment(String folder) {
        this.folder = folder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an ImageEditingActivity, or this cast throws.
        ImageEditingActivity activity = (ImageEditingActivity) getActivity();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // StickerAdapter is an inner class, so it is created through the activity instance. The
        // folder is decoded again each time the view is created.
        recyclerView.setAdapter(activity.new StickerAdapter(activity, ResourceLoader.loadBitmaps(activity, folder)));
        return recyclerView;
    }
}
