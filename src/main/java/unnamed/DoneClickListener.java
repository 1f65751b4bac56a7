/*
 * Turns the typed text into a sticker. When the edit box holds text, the text is drawn once into a
 * bitmap just large enough for it, and that bitmap goes to the activity as a drawable sticker.
 * Afterwards the box is cleared, the keyboard hidden and the text panel closed, whatever the input
 * was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;

public class DoneClickListener implements View.OnClickListener {
    public ImageEditingActivity activity;

    public DoneClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.textEditText.getText().toString();
        // Empty input adds no sticker, but the clean-up steps below still run.
        if (!text.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Uses arialTypeface until a font has been picked in the font list.
            paint.setTypeface(activity.typeface != null ? activity.typeface : activity.arialTypeface);
            paint.setColor(activity.textEditText.getCurrentTextColor());
            // Text size is 48 scaled by display density, so at density 2 the text is drawn 96 px
            // high.
            paint.setTextSize(48 * activity.getResources().getDisplayMetrics().density);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Width is the measured advance and height is descent minus ascent (ascent is
            // negative), both rounded up, so one line fits exactly.
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                    (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
            // A baseline at -ascent places the tallest glyph's top at y 0.
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            activity.addDrawableSticker(new BitmapDrawable(activity.getResources(), bitmap));
        }
        activity.textEditText.setText("");
        activity.hideKeyboard(activity);
        activity.textLayoutTab.setVisibility(View.GONE);
    }
}
