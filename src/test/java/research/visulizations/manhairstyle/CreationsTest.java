/*
 * Tests the saved-creations grid, the pager viewer it opens, and the share screen, driving each
 * activity through Robolectric. Test images are PNG data written into the folder named after the
 * app under external storage, whatever their extension. AsyncTasks are routed to a paused
 * executor, so the grid's folder scan waits until scan() runs it and idles the looper, and only
 * then can the grid be checked. viewer() chains grid, scan and a tap to reach a ViewPagerActivity.
 * The static MyCreation.imagePaths is what showsPage and the share test compare against.
 */
package research.visulizations.manhairstyle;

import static android.content.DialogInterface.*;
import static android.content.Intent.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static research.visulizations.manhairstyle.AppTestSupport.*;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.nostra13.universalimageloader.core.ImageLoader;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;
import java.io.File;
import research.visulizations.manhairstyle.activity.*;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    /**
     * Holds queued AsyncTask work until scan() calls runAll, so a test can see the loading dialog
     * before any scan has finished.
     */
    PausedExecutorService scans = new PausedExecutorService();
    File dir = new File(Environment.getExternalStorageDirectory(),
            RuntimeEnvironment.getApplication().getString(R.string.app_name));

    @Before
    public void setUp() {
        phone();
        ShadowPausedAsyncTask.overrideExecutor(scans);
    }

    @After
    public void tearDown() {
        // ImageLoader.getInstance() is a process-wide singleton, so it is destroyed only when a
        // test initialised it, and the next test starts with an uninitialised one.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    ActivityController<MyCreation> grid(String... names) throws Exception {
        // Each name gives a photo n.length() × 10 px wide and 40 high, e.g. "bb.png" becomes 60 ×
        // 40, so files of different name lengths hold different images.
        for (String n : names) write(photo(n.length() * 10, 40), new File(dir, n));
        // The grid is opened with the intent the home screen itself started from its creations
        // button, not a hand-made one.
        return Robolectric.buildActivity(MyCreation.class, tap(home(), R.id.mycreation)).setup();
    }

    GridView scan(MyCreation g) throws Exception {
        scans.runAll();
        ShadowLooper.idleMainLooper();
        GridView list = g.findViewById(R.id.Image_list);
        // Waits for each grid cell, in order, to get a drawable; i advances only when cell i has
        // one, so the loop ends early once all are loaded, or after 200 rounds of 50 ms.
        for (int t = 0, i = 0; t < 200 && i < list.getChildCount(); t++) {
            if (((ImageView) list.getChildAt(i)).getDrawable() != null) i++;
            else Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Runs anything posted up to one second ahead before the grid is returned.
        ShadowLooper.idleMainLooper(1, SECONDS);
        return list;
    }

    ViewPagerActivity viewer(int page, String... names) throws Exception {
        var g = grid(names).get();
        scan(g).getChildAt(page).performClick();
        return Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
    }

    void showsPage(ViewPagerActivity v, int page) {
        assertEquals(page, v.viewPager.getCurrentItem());
        // instantiateItem returns the page's fragment; its view is the ImageView that is compared
        // against the file on disk.
        View f = ((Fragment) v.adapter.instantiateItem(v.viewPager, page)).getView();
        assertTrue(shows(f, MyCreation.imagePaths.get(page)));
    }

    boolean shows(View v, String path) {
        // sameAs compares size, config and every pixel, so this holds only if the shown bitmap is
        // the full decoded file and not a scaled copy.
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(path));
    }

    // dx -1: drag left (next page)
    void swipe(ViewPagerActivity v, int dx) {
        long t = SystemClock.uptimeMillis();
        // Eleven events 10 ms apart: i 0 is ACTION_DOWN (0), i 10 ACTION_UP (1), the rest
        // ACTION_MOVE (2). x runs 160 − 100·dx + 20·dx·i, so dx −1 goes from 260 to 60 and dx 1
        // from 60 to 260, a 200 px drag at y 100.
        for (int i = 0; i <= 10; i++)
            v.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? 0 : i == 10 ? 1 : 2,
                    160 - dx * 100 + dx * 20 * i, 100, 0));
        // Lets the pager settle on its new page before the current item is read.
        ShadowLooper.idleMainLooper(1, SECONDS);
    }

    AlertDialog delete(ViewPagerActivity v, int button) {
        tap(v, R.id.btndelete);
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    Intent tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the tap started no activity, which the share tests assert on.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void gridShowsImagesAndReloads() throws Exception {
        // The .txt file is written too, yet only three items are expected, so the grid must skip
        // it.
        var c = grid("a.jpg", "bb.png", "ccc.jpeg", "dddd.txt");
        // The loading dialog is still showing because the scan is queued in the paused executor
        // and has not run yet.
        var loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(3, scan(c.get()).getCount());
        assertFalse(loading.isShowing());
        var s = screen(c.get(), "creations");
        // The sampled x positions are expected to land in the red left part of each of the three
        // cells at y 100.
        for (int x : new int[] {10, 117, 224}) assertEquals(Color.RED, s.getPixel(x, 100));
        c.pause().stop();
        // Empties and removes the folder while stopped; the restart must rescan and show nothing
        // rather than keep the old list.
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
        c.restart().start().resume();
        assertEquals(0, scan(c.get()).getCount());
        // A plain file now sits at the folder's path, so listFiles on it returns null; the grid is
        // still expected to show zero items.
        dir.createNewFile(); // a folder that can't be listed
        c.pause().resume();
        assertEquals(0, scan(c.get()).getCount());
    }

    @Test
    public void tapOpensViewerAtThatPage() throws Exception {
        var g = grid("a.jpg", "bb.png", "ccc.jpeg").get();
        scan(g).getChildAt(2).performClick();
        var i = shadowOf(g).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class, shadowOf(i).getIntentClass());
        // The ImagePath extra carries the tapped position as a string, not a file path.
        assertEquals("2", i.getStringExtra("ImagePath"));
    }

    @Test
    public void backControlAndKeyGoHome() throws Exception {
        var g = grid().get();
        assertEquals(MainActivity.class, shadowOf(tap(g, R.id.creation_back)).getIntentClass());
        assertTrue(g.isFinishing());
        // Clears the finishing flag so the back key's own effect can be checked afterwards.
        shadowOf(g).resetIsFinishing();
        g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class, shadowOf(shadowOf(g).getNextStartedActivity()).getIntentClass());
        assertTrue(g.isFinishing());
    }

    @Test
    public void viewerStartsAtPageAndSwipes() throws Exception {
        var v = viewer(1, "a.jpg", "bb.png", "ccc.jpeg");
        showsPage(v, 1);
        screen(v, "viewer");
        swipe(v, -1);
        showsPage(v, 2);
        swipe(v, 1);
        swipe(v, 1);
        showsPage(v, 0);
        // A fresh viewer from the same intent, even after recreation, must still open at page 1,
        // the page the intent names.
        showsPage(Robolectric.buildActivity(ViewPagerActivity.class, v.getIntent()).setup().recreate().get(), 1);
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        var v = viewer(0, "a.jpg", "bb.png");
        // The first image's file is taken before any deletion, so its removal can be checked
        // afterwards.
        File first = new File(MyCreation.imagePaths.get(0));
        // The negative button closes the dialog and must keep both files.
        var d = delete(v, BUTTON_NEGATIVE);
        assertEquals("Are you sure to delete?", ((TextView) d.findViewById(android.R.id.message)).getText());
        assertEquals("Yes No", d.getButton(BUTTON_POSITIVE).getText() + " " + d.getButton(BUTTON_NEGATIVE).getText());
        assertFalse(d.isShowing());
        assertEquals(2, dir.list().length);
        delete(v, BUTTON_POSITIVE);
        assertFalse(first.exists());
        // After the first image is deleted, page 0 must show what imagePaths now holds there.
        showsPage(v, 0);
        assertFalse(v.isFinishing());
        delete(v, BUTTON_POSITIVE);
        assertEquals(0, dir.list().length);
        // Deleting the last image finishes the viewer.
        assertTrue(v.isFinishing());
    }

    @Test
    public void viewerShares() throws Exception {
        var v = viewer(1, "a.jpg", "bb.png");
        var c = tap(v, R.id.btnshare);
        assertEquals("Share Image", c.getStringExtra(EXTRA_TITLE));
        assertEquals(Uri.fromFile(new File(MyCreation.imagePaths.get(1))),
                c.<Intent>getParcelableExtra(EXTRA_INTENT).getParcelableExtra(EXTRA_STREAM));
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so share is expected to start nothing and show a toast instead.
        shadowOf(v.getApplication()).checkActivities(true);
        assertNull(tap(v, R.id.btnshare));
        assertEquals("No app found to do this operation.", ShadowToast.getTextOfLatestToast());
        shadowOf(v.getApplication()).checkActivities(false);
        // With an empty path list, share is expected to start nothing and to show a second toast
        // rather than throw.
        MyCreation.imagePaths = new java.util.ArrayList<>();
        assertNull(tap(v, R.id.btnshare));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void viewerBackCloses() throws Exception {
        var v = viewer(0, "a.jpg");
        tap(v, R.id.sback);
        assertTrue(v.isFinishing());
    }

    @Test
    public void shareScreen() throws Exception {
        File f = write(photo(90, 40), new File(dir, "s.png"));
        var s = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("path", f.getPath())).setup().get();
        assertTrue(shows(s.findViewById(R.id.ivFrame), f.getPath()));
        screen(s, "share");
        var c = tap(s, R.id.ivShare);
        assertEquals("Share Image using", c.getStringExtra(EXTRA_TITLE));
        Intent send = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(EXTRA_STREAM));
        // The extra text is expected to be exactly this string, leading space included.
        assertEquals(" Create By : research.visulizations.manhairstyle", send.getStringExtra(EXTRA_TEXT));
        int[] ids = {R.id.instagram, R.id.ivWhats, R.id.facebook, R.id.twitter};
        String[] apps = {"Instagram", "com.instagram.android", "WhatsApp", "com.whatsapp",
                "Facebook", "com.facebook.katana", "Twitter", "com.twitter.android"};
        // i steps over name/package pairs, so ids[i / 2] is the button for apps[i]. Each button
        // first toasts that the app is missing; once a package of that name is installed, the
        // button starts an intent aimed at that package.
        for (int i = 0; i < 8; i += 2) {
            assertNull(tap(s, ids[i / 2]));
            assertEquals(apps[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            var p = new PackageInfo();
            p.packageName = apps[i + 1];
            shadowOf(s.getPackageManager()).installPackage(p);
            assertEquals(p.packageName, tap(s, ids[i / 2]).getPackage());
        }
        tap(s, R.id.sback);
        assertTrue(s.isFinishing());
    }
}
