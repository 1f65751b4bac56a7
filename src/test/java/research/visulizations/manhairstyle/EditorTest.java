/*
 * Tests the image editor: opening it from the gallery or the camera, its bottom menu and panels,
 * the edit tools, backgrounds, filters, touch gestures, saving, and several helper computations.
 * Most tests enter through editorFromCamera, which supplies a 640 px red, blue and green photo.
 * The gallery test instead registers Media as a content provider that answers the _data column.
 * Work the editor does off the main thread is awaited with idleUntil, which polls a condition
 * while idling the looper. menu and tap reach bottom-menu items by position, so item order
 * matters.
 */
package research.visulizations.manhairstyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static research.visulizations.manhairstyle.AppTestSupport.*;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import research.visulizations.manhairstyle.activity.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** The phone's media store: answers the "_data" query with the picked file. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the query; each query, whatever its URI, columns or selection,
         * returns one row holding this value.
         */
        static String path;

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the main looper each round, then asserts
     * the condition; it fails after about three seconds of real time.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Assumes the view holds a BitmapDrawable; a colour or gradient drawable would throw
     * ClassCastException here.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static ViewGroup menu(ImageEditingActivity editor) {
        // The bottom list's first child is the row whose children are the menu items, in the order
        // checked by the first test.
        return (ViewGroup) ((ViewGroup) editor.findViewById(R.id.bottomListview)).getChildAt(0);
    }

    static void tap(ImageEditingActivity editor, int item) {
        menu(editor).getChildAt(item).performClick();
    }

    @Test
    public void opensTheGalleryPhotoWithItsBlurBehind() throws Exception {
        phone();
        // A 1000 × 700 photo, larger than the 320 px target, so the loaded bitmap is expected to
        // be downsampled.
        Media.path = write(photo(1000, 700), new File(Environment.getExternalStorageDirectory(), "p.jpg")).getPath();
        Robolectric.setupContentProvider(Media.class, "media-test");
        MainActivity home = home();
        home.findViewById(R.id.gallery).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media-test/images/1")));
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(500, editor.sourceBitmap.getWidth()); // sample size 2 for a 320 px square
        assertEquals(editor.sourceBitmap, shown(editor.subImage));
        Bitmap blur = shown(editor.imageEdit);
        // 700 halved is 350, the same factor of 2 as on the width.
        assertEquals(350, blur.getHeight());
        // x 249 lies in the photo's red left half; the background must differ there, so it cannot
        // be a plain copy of the photo.
        assertNotEquals(editor.sourceBitmap.getPixel(249, 10), blur.getPixel(249, 10));
        String names = "";
        for (int i = 0; i < 5; i++) {
            // Each menu item's second child is its label.
            names += ((TextView) ((ViewGroup) menu(editor).getChildAt(i)).getChildAt(1)).getText() + " ";
        }
        assertEquals("Edit Bg Text Sticker Filter ", names);
        SelectedImage.uri = Uri.parse("content://none/1"); // a provider that answers no query
        // With a URI no provider answers, the editor is expected to open with a null sourceBitmap
        // rather than fail.
        assertNull(Robolectric.buildActivity(ImageEditingActivity.class).setup().get().sourceBitmap);
    }

    @Test
    public void menuOpensOnePanelAtATimeAndBackClosesThem() throws Exception {
        ImageEditingActivity editor = editorFromCamera().get();
        tap(editor, 0);
        assertEquals(View.VISIBLE, editor.popularPanel.getVisibility());
        tap(editor, 4);
        assertEquals(View.GONE, editor.popularPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.filterPanel.getVisibility());
        // A second tap on the open panel's item closes that panel.
        tap(editor, 4);
        assertEquals(View.GONE, editor.filterPanel.getVisibility());
        tap(editor, 2);
        assertEquals(View.VISIBLE, editor.textLayoutTab.getVisibility());
        tap(editor, 3);
        assertEquals(View.VISIBLE, editor.tabLinear.getVisibility());
        // The adapter's selected field tracks the last tapped item, here index 3.
        assertEquals(3, editor.bottomMenuAdapter.selected);
        tap(editor, 0);

        editor.onBackPressed(); // the tabs
        assertEquals(View.GONE, editor.textLayoutTab.getVisibility());
        assertEquals(View.GONE, editor.tabLinear.getVisibility());
        assertEquals(View.VISIBLE, editor.popularPanel.getVisibility());
        editor.findViewById(R.id.sback).performClick(); // the back control: the panel
        assertEquals(View.GONE, editor.popularPanel.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // The filter row is expected to fill to 19 thumbnails, the same count of filter indices
        // that rules() runs through.
        idleUntil(() -> editor.filterLayout.getChildCount() == 19);
    }

    @Test
    public void editToolsTurnOnAndOff() throws Exception {
        ImageEditingActivity editor = editorFromCamera().get();
        Bitmap photo = editor.sourceBitmap;
        // phone() set shadowOff, borderOff, insideImageOff and gradientOff to true, so each first
        // click turns its effect on and the second click turns it off.
        editor.findViewById(R.id.drop_shadow).performClick();
        // With the shadow on, the shown image is expected to be 96 px wider than the photo;
        // turning it off shows the photo again.
        assertEquals(photo.getWidth() + 96, shown(editor.subImage).getWidth());
        editor.findViewById(R.id.drop_shadow).performClick();
        assertEquals(photo, shown(editor.subImage));
        editor.findViewById(R.id.border_trans).performClick();
        assertTrue(editor.subImage.getPaddingLeft() > 0);
        assertEquals(Color.BLACK, ((ColorDrawable) editor.subImage.getBackground()).getColor());
        editor.findViewById(R.id.border_trans).performClick();
        assertEquals(0, editor.subImage.getPaddingLeft());
        editor.findViewById(R.id.inside_image).performClick();
        assertFalse(photo.sameAs(shown(editor.subImage)));
        editor.findViewById(R.id.inside_image).performClick();
        assertEquals(photo, shown(editor.subImage));
        editor.findViewById(R.id.gradient_back).performClick();
        assertTrue(editor.imageEdit.getDrawable() instanceof GradientDrawable);
        editor.findViewById(R.id.gradient_back).performClick();
        assertTrue(editor.imageEdit.getDrawable() instanceof BitmapDrawable);

        editor.findViewById(R.id.color_lib).performClick();
        // The colour dialog's content holds the swatch grid as its first child.
        GridView swatches = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        int colour = (Integer) swatches.getAdapter().getItem(9);
        // Clicking swatch 9 must close the dialog, paint the background with that colour and store
        // it under background_color.
        swatches.performItemClick(null, 9, 9);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(colour, ((ColorDrawable) editor.imageEdit.getDrawable()).getColor());
        assertEquals(colour, PreferenceManager.getDefaultSharedPreferences(editor).getInt("background_color", 0));

        // The photo: red left half, blue right half.
        editor.findViewById(R.id.image_rotate_left).performClick();
        // Rotating left brings the right, blue half to the top, so the top-left corner turns blue.
        // The vertical flip then brings red there, turning right brings the bottom, blue edge to
        // the left, and the horizontal mirror brings red back.
        assertEquals(Color.BLUE, shown(editor.subImage).getPixel(5, 5));
        editor.findViewById(R.id.flip_vertical).performClick();
        assertEquals(Color.RED, shown(editor.subImage).getPixel(5, 5));
        editor.findViewById(R.id.image_rotate_right).performClick();
        assertEquals(Color.BLUE, shown(editor.subImage).getPixel(5, 5));
        editor.findViewById(R.id.flip_horizontal).performClick();
        assertEquals(Color.RED, shown(editor.subImage).getPixel(5, 5));
    }

    @Test
    public void backgroundsListAndApply() throws Exception {
        ImageEditingActivity editor = editorFromCamera().get();
        tap(editor, 1);
        idleUntil(() -> !editor.loadingDialog.isShowing());
        // The last dialog shown is the loading dialog, so nothing else opened while the
        // backgrounds loaded.
        assertEquals(editor.loadingDialog, ShadowDialog.getLatestDialog()); // shown while loading
        // Four backgrounds are expected, and the button at index 2 applies bg3.png.
        assertEquals(4, editor.backgroundContainer.getChildCount());
        editor.imageButtons.get(2).performClick();
        assertTrue(editor.loadBackgroundBitmap("bg3.png").sameAs(shown(editor.imageEdit)));
        // The chosen entry is highlighted in yellow, and the others stay transparent.
        assertEquals(Color.YELLOW, ((ColorDrawable) editor.backgroundLayouts.get(2).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) editor.backgroundLayouts.get(1).getBackground()).getColor());
    }

    @Test
    public void filterThumbnailShowsThePhotoThroughItsFilter() throws Exception {
        ImageEditingActivity editor = editorFromCamera().get();
        tap(editor, 4);
        idleUntil(() -> editor.filterLayout.getChildCount() == 19);
        editor.filterLayout.getChildAt(1).performClick(); // grey
        int pixel = shown(editor.subImage).getPixel(5, 5);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        // Red (255, 0, 0) inverted is (0, 255, 255), cyan; inverting the grey result would have
        // given a grey.
        editor.filterLayout.getChildAt(3).performClick(); // invert, of the photo and not of the grey
        assertEquals(Color.CYAN, shown(editor.subImage).getPixel(5, 5));
    }

    static MotionEvent touch(int action, float... xy) {
        // Builds one pointer per x, y pair, with ids 0, 1, …, a time of 0 and a precision of 1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            (ids[i] = new MotionEvent.PointerProperties()).id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void gesturesMovePinchAndTurnThePhoto() throws Exception {
        ImageEditingActivity editor = editorFromCamera().get();
        View photo = editor.subImage;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 90));
        float[] values = new float[9];
        editor.subImage.getImageMatrix().getValues(values);
        // The drag from (100, 100) to (130, 90) must move the image by the same (30, −10).
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(-10, values[Matrix.MTRANS_Y], 0.01);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer index is shifted into the action's index bits, so this is the second finger
        // going down at (200, 100), 100 px right of the first.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 200, 100));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300)); // twice as far, a quarter turn
        float[] vector = {1, 0};
        // The fingers were 100 px apart along x and are now 200 px apart along y. Mapping the unit
        // x vector must therefore give length 2, the scale, and an x part of 0, a 90° turn.
        editor.subImage.getImageMatrix().mapVectors(vector);
        assertEquals(2, Math.hypot(vector[0], vector[1]), 0.01);
        assertEquals(0, vector[0], 0.01);
    }

    @Test
    public void doneSavesTheEditAreaAndOpensTheShareScreen() throws Exception {
        ImageEditingActivity editor = editorFromCamera().get();
        File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // Removes the folder so that a plain file can take its name.
        folder.delete();
        folder.createNewFile(); // no folder can be made there, so the write fails
        editor.saveImage();
        idleUntil(() -> "Image not saved.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed write must start no share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
        folder.delete();
        editor.findViewById(R.id.sdone).performClick();
        // Saving completes off the main thread; peek leaves the intent queued for the next line.
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class, shadowOf(share).getIntentClass());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(folder, saved.getParentFile());
        // The file name is eight digits, an underscore, six digits, then .png.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        // The PNG must be as wide as the fl_Main view and red at the top left, as the photo is, so
        // the saved image is that editing area.
        assertEquals(editor.findViewById(R.id.fl_Main).getWidth(), png.getWidth());
        assertEquals(Color.RED, png.getPixel(5, 5));

        // With an interstitial loaded: the ad dialog, then the ad, whose close opens the share screen.
        editor.interstitialAd.setLoaded(true);
        editor.saveImage();
        idleUntil(() -> editor.adDialog != null && editor.adDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(editor.adDialog.isShowing());
        assertEquals(ShareActivity.class, shadowOf(shadowOf(editor).getNextStartedActivity()).getIntentClass());
    }

    @Test
    public void rules() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 100;
        options.outHeight = 80;
        // 100 × 80 already fits inside a 320 × 320 request, so no downsampling is needed: factor
        // 1.
        assertEquals(1, BitmapUtils.calculateInSampleSize(options, 320, 320));

        Bitmap photo = photo(300, 300);

        ImageEditingActivity editor = editorFromCamera().get();
        Bitmap nested = editor.createNestedBitmap(photo);
        // The point at x 290 lies in the outer photo's blue right half. x 140 is right of the
        // middle copy's midpoint, 40 + 90 = 130. (105, 130) is left of the inner copy's midpoint,
        // 100 + 30 = 130, and outside its green square, which spans 120 to 140.
        assertEquals(300, nested.getWidth());
        assertEquals(Color.BLUE, nested.getPixel(290, 150)); // the whole photo
        assertEquals(Color.BLUE, nested.getPixel(140, 50)); // the middle copy, 180 px at 40
        assertEquals(Color.RED, nested.getPixel(105, 130)); // the inner copy, 60 px at 100

        Bitmap clear = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap crops to null.
        assertNull(editor.cropTransparentBorder(clear));
        clear.setPixel(10, 5, Color.WHITE);
        clear.setPixel(89, 54, Color.WHITE);
        // The opaque pixels at (10, 5) and (89, 54) bound the crop: 89 − 10 + 1 = 80 wide and 54 −
        // 5 + 1 = 50 high.
        Bitmap cropped = editor.cropTransparentBorder(clear);
        assertEquals(80, cropped.getWidth());
        assertEquals(50, cropped.getHeight());

        // Two pixels of different colours; each of the 19 filter indices must give a different
        // pair, so no two filters coincide on this input.
        Bitmap skin = Bitmap.createBitmap(new int[]{Color.rgb(200, 140, 100), Color.rgb(70, 120, 160)}, 2, 1,
                Bitmap.Config.ARGB_8888);
        Set<String> results = new HashSet<>();
        FilterProcessor filters = new FilterProcessor(editor, skin);
        for (int i = 0; i < 19; i++) {
            Bitmap filtered = filters.createFilteredBitmap(i);
            results.add(filtered.getPixel(0, 0) + " " + filtered.getPixel(1, 0));
        }
        assertEquals(19, results.size());
        // Filter 0 must leave every pixel unchanged.
        assertTrue(skin.sameAs(filters.createFilteredBitmap(0)));
    }
}
