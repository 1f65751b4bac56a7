/*
 * Bound to one grid cell. On tap it wraps the adapter's bitmap at that position in a
 * BitmapDrawable and adds it to the editor as a sticker.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class StickerClickListener implements View.OnClickListener {
    public ImageEditingActivity.StickerAdapter adapter;
    public int position;

    public StickerClickListener(ImageEditingActivity.StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ImageEditingActivity) adapter.context).addDrawableSticker(
                new BitmapDrawable(adapter.context.getResources(), adapter.bitmaps.get(position)));
    }
}
