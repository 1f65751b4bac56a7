/*
 * Robolectric tests that open the image editor from the camera path, click its menus, tabs and
 * grids, then check view visibility, sticker geometry and screenshot pixels against bundled assets
 * and colours. Every test first calls open(), which fills the shared fields e and v that all
 * helpers use. shot() idles the main looper before each capture so that posted work has run.
 * Sticker corners come back as a flat x,y array in LT, RT, LB, RB order, which tapIcon and the
 * save checks index as 2*g and 2*g+1.
 */
package research.visulizations.manhairstyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static research.visulizations.manhairstyle.AppTestSupport.*;

import android.graphics.*;
import android.graphics.drawable.*;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;
import research.visulizations.manhairstyle.sticker.StickerView;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    ImageEditingActivity e;
    StickerView v;

    void open() throws Exception {
        // The static bitmap is cleared so the save check later reads only what this test's save
        // writes.
        ResourceLoader.sharedBitmap = null;
        e = editorFromCamera().get();
        // The sticker view comes from a static field of the activity, so it can be read only after
        // the activity has been built.
        v = ImageEditingActivity.stickerView;
    }

    Bitmap shot(String n) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen(e, n);
    }

    void menu(int i) throws Exception {
        e.bottomListView.row.getChildAt(i).performClick();
        shot("menu" + i);
    }

    static void shown(View w, boolean on) {
        assertEquals(on ? View.VISIBLE : View.GONE, w.getVisibility());
    }

    void drag(float x, float y, float x2, float y2) {
        // Action codes 0, 2 and 1 are DOWN, MOVE and UP, so drag(10,10,50,50) puts the finger down
        // at 10,10, then moves and lifts at 50,50. Equal start and end points make a tap.
        for (int a : new int[]{0, 2, 1}) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a > 0 ? x2 : x, a > 0 ? y2 : y, 0));
    }

    float[] corners() { // LT, RT, LB, RB
        return v.getCurrentSticker().getMappedCorners();
    }

    /**
     * g picks a corner: tapIcon(1) uses c[2] and c[3], the right-top corner, where the sticker
     * draws an icon.
     */
    void tapIcon(int g) {
        float[] c = corners();
        drag(c[2 * g], c[2 * g + 1], c[2 * g], c[2 * g + 1]);
    }

    void center(float x, float y) {
        PointF p = v.getCurrentSticker().getMappedCenter();
        assertEquals(x, p.x, .01);
        assertEquals(y, p.y, .01);
    }

    void grid(RecyclerView g, String dir, String name) throws Exception {
        // For example, grid(g,"emoji","emoji") compares the first three cells with
        // emoji/emoji1.png to emoji3.png by pixels and size.
        assertEquals(3, ((GridLayoutManager) g.getLayoutManager()).getSpanCount());
        for (int j = 0; j < 3; j++) {
            ImageView i = g.getChildAt(j).findViewById(R.id.ivpip_tiny);
            assertTrue(((BitmapDrawable) i.getDrawable()).getBitmap().sameAs(asset(dir + "/" + name + (j + 1) + ".png")));
        }
    }

    Bitmap asset(String p) throws Exception {
        return BitmapFactory.decodeStream(e.getAssets().open(p));
    }

    float width(String font, float size, String s) {
        Paint p = new Paint();
        p.setTypeface(Typeface.createFromAsset(e.getAssets(), "font/" + font));
        p.setTextSize(size);
        return p.measureText(s);
    }

    void inFont(TextView t, String font) {
        // The font is checked indirectly: "Abc" measured with the asset typeface at the view's
        // text size must match the view's own width within half a pixel.
        assertEquals(width(font, t.getTextSize(), "Abc"), t.getPaint().measureText("Abc"), .5);
    }

    /**
     * The row at y=208 is read across a 320-pixel-wide screen, so the screen must be at least 320
     * by 209.
     */
    static int[] row(Bitmap b) { // the sticker's middle row on screen
        int[] r = new int[320];
        b.getPixels(r, 0, 320, 0, 208, 320, 1);
        return r;
    }

    void text(String t) throws Exception {
        menu(2);
        e.textEditText.setText(t);
        e.doneIcon.performClick();
    }

    @Test
    public void stickerTabs() throws Exception {
        open();
        menu(3);
        shown(e.tabLinear, true);
        ViewGroup strip = (ViewGroup) e.tabLayout.getChildAt(0);
        assertEquals(6, strip.getChildCount());
        String[] dirs = {"emoji", "animal", "love", "birthday", "boom", "number"};
        RecyclerView g = null;
        for (int i = 0; i < 6; i++) {
            strip.getChildAt(i).performClick();
            shot("s1-tab" + i);
            assertNotNull(e.tabLayout.getTabAt(i).getIcon());
            // Each page's fragment view is the grid itself. After the loop, g still holds the last
            // tab's grid, the number stickers.
            g = (RecyclerView) ((FragmentPagerAdapter) e.viewPager.getAdapter()).getItem(i).getView();
            grid(g, dirs[i], dirs[i]);
        }
        // The second cell adds number2.png. Its pixel at 48,48 is expected at screen point
        // 160,208.
        g.getChildAt(1).findViewById(R.id.ivpip_tiny).performClick();
        Bitmap s = shot("s1-added");
        shown(e.tabLinear, false);
        assertNotNull(v.getCurrentSticker());
        assertEquals(asset("number/number2.png").getPixel(48, 48), s.getPixel(160, 208));
        assertEquals(0xffe53935, s.getPixel(112, 160)); // selected: delete icon at its left-top
    }

    @Test
    public void flowerCrowns() throws Exception {
        open();
        menu(0);
        View crown = e.findViewById(R.id.flower_crown);
        crown.performClick();
        shot("s2-shown");
        shown(e.turbanTabLayout, true);
        // Each click on the crown button toggles the tab layout, so three clicks end with it
        // shown.
        crown.performClick();
        shot("s2-hidden");
        shown(e.turbanTabLayout, false);
        crown.performClick();
        shot("s2-shown-again");
        RecyclerView g = e.findViewById(R.id.gridView1);
        grid(g, "FlowerCrownStickers", "crown");
        g.getChildAt(1).findViewById(R.id.ivpip_tiny).performClick();
        Bitmap s = shot("s2-added");
        shown(e.turbanTabLayout, false);
        assertNotNull(v.getCurrentSticker());
        assertEquals(asset("FlowerCrownStickers/crown2.png").getPixel(60, 30), s.getPixel(160, 208));
    }

    @Test
    public void stickerHandlingAndSaving() throws Exception {
        open();
        text("Fa");
        int[] ra = row(shot("s3-added"));
        float[] c = corners();
        tapIcon(1);
        int[] rb = row(shot("s3-flipped"));
        // The green channel of the flipped row must match the original read from the other end
        // (319-x), within 8.
        int n = 0; // "Fa" is not symmetric; flipped, its middle row is mirrored
        for (int x = (int) c[0]; x < c[2]; x++) {
            assertEquals(Color.green(ra[x]), Color.green(rb[319 - x]), 8);
            // n counts columns that differ from their own mirror, so the check cannot pass on a
            // row that is symmetric anyway.
            n += Math.abs(Color.green(ra[x]) - Color.green(ra[319 - x])) > 8 ? 1 : 0;
        }
        assertTrue(n > 9);

        drag(c[6], c[7], 100, 230); // resize icon: scaled and turned, that corner follows the finger
        shot("s3-resized");
        c = corners();
        // The right-bottom corner lands exactly on the finger while the centre stays at 160,160.
        assertEquals(100, c[6], .01);
        assertEquals(230, c[7], .01);
        center(160, 160);

        drag(160, 160, 200, 190);
        shot("s3-moved");
        center(200, 190);
        // A drag far past the top-right edge is clamped: the outline's largest x ends at 320 and
        // its smallest y at 0.
        drag(200, 190, 600, -300);
        shot("s3-kept-inside");
        c = corners(); // its whole outline inside, at the top right
        assertEquals(320, Math.max(Math.max(c[0], c[2]), Math.max(c[4], c[6])), .01);
        assertEquals(0, Math.min(Math.min(c[1], c[3]), Math.min(c[5], c[7])), .01);
        PointF p = v.getCurrentSticker().getMappedCenter();
        // The sticker is moved back to the middle so the later drags start from a known place.
        drag(p.x, p.y, 160, 160);

        drag(20, 300, 50, 280); // away from the sticker: the photo moves
        shot("s3-photo-moved");
        float[] m = new float[9];
        e.subImage.getImageMatrix().getValues(m);
        // The photo shifts by the finger's travel: 50-20=30 in x and 280-300=-20 in y.
        assertEquals(30, m[Matrix.MTRANS_X], 0);
        assertEquals(-20, m[Matrix.MTRANS_Y], 0);
        center(160, 160);

        Bitmap before = shot("s3-before-save");
        c = corners();
        // Async tasks then run inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the unlock waits for the looper
        e.doneButton.performClick();
        screen(e, "s3-saving");
        // The colours belong to the delete, flip and resize icons at LT, RT and RB. LB has no icon
        // and is skipped.
        int[] icons = {0xffe53935, 0xff43a047, 0, 0xff1e88e5};
        for (int g : new int[]{0, 1, 3}) {
            // In the screenshot, sticker-view points appear 48 pixels lower. The saved bitmap must
            // not contain the icon colours.
            assertEquals(icons[g], before.getPixel((int) c[2 * g], (int) c[2 * g + 1] + 48));
            assertNotEquals(icons[g], ResourceLoader.sharedBitmap.getPixel((int) c[2 * g], (int) c[2 * g + 1]));
        }
        drag(160, 160, 60, 60);
        tapIcon(0);
        // After the save, the drag and the first corner tap leave the centre at 160,160. Only the
        // second tap removes the sticker.
        center(160, 160);
        shot("s3-saved");
        tapIcon(0);
        shot("s3-deleted");
        assertNull(v.getCurrentSticker());
    }

    @Test
    public void textTool() throws Exception {
        open();
        // A shadow of the input method manager reports whether the soft keyboard is showing.
        ShadowInputMethodManager k = shadowOf((InputMethodManager) e.getSystemService("input_method"));
        menu(2);
        shown(e.textLayoutTab, true);
        assertTrue(k.isSoftInputVisible());
        e.textEditText.setText("Fa");
        e.fontStyleIcon.performClick();
        shot("s4-fonts");
        assertFalse(k.isSoftInputVisible());
        shown(e.fontListLayout, true);
        String[] fonts = e.getAssets().list("font");
        assertEquals(fonts.length, e.fontGrid.getChildCount());
        for (int i = 0; i < fonts.length; i++) inFont((TextView) e.fontGrid.getChildAt(i), fonts[i]);
        // Position 1 selects the second asset font, in the order the assets are listed.
        e.fontGrid.performItemClick(null, 1, 1);
        inFont(e.textEditText, fonts[1]);

        e.colorIcon.performClick();
        shot("s4-colours");
        shown(e.colorListLayout, true);
        shown(e.fontListLayout, false);
        for (int i = 0; i < e.colorGrid.getChildCount(); i++)
            assertEquals(ResourceLoader.loadColors().get(i), (Integer) ((ColorDrawable) e.colorGrid.getChildAt(i).getBackground()).getColor());
        // Colour position 5 is expected to be red.
        e.colorGrid.performItemClick(null, 5, 5);
        assertEquals(Color.RED, e.textEditText.getCurrentTextColor());

        e.keyboardIcon.performClick();
        shot("s4-keyboard");
        assertTrue(k.isSoftInputVisible());
        shown(e.colorListLayout, false);

        e.doneIcon.performClick();
        Bitmap s = shot("s4-done");
        DrawableSticker added = v.getCurrentSticker();
        shown(e.textLayoutTab, false);
        assertFalse(k.isSoftInputVisible());
        // Done clears the editor field for the next text.
        assertEquals(0, e.textEditText.length());
        // The text is drawn at 48 dp, and the sticker width is the measured "Fa" width rounded up.
        float size = 48 * e.getResources().getDisplayMetrics().density;
        assertEquals(Math.ceil(width(fonts[1], size, "Fa")), v.getCurrentSticker().getWidth(), 0);
        assertTrue(Arrays.stream(row(s)).anyMatch(p -> p == Color.RED));

        menu(2);
        // Done with empty text adds no sticker, so the current one is still the earlier text
        // sticker.
        e.doneIcon.performClick(); // empty text
        shot("s4-empty-done");
        assertSame(added, v.getCurrentSticker());
        shown(e.textLayoutTab, false);
    }
}
