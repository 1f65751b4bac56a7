/*
 * Tests the home screen: its buttons, banner and keep-screen-on flag, its permission requests, the
 * camera and gallery routes into the editor, the creations button, pressing back twice to exit,
 * and the ad dialog. PermissionRecorder takes the place of Robolectric's Activity shadow, so every
 * requestPermissions call is kept in a static list that tests clear before counting. Camera and
 * gallery results are fed back with receiveResult on the request's own intent, and the static
 * SelectedImage.uri shows which route was taken.
 */
package research.visulizations.manhairstyle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static research.visulizations.manhairstyle.AppTestSupport.*;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;

import research.visulizations.manhairstyle.activity.*;
import unnamed.SelectedImage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PermissionRecorder.class)
public class HomeTest {
    /** Keeps every permission request, not only the last. */
    @Implements(Activity.class)
    public static class PermissionRecorder extends ShadowActivity {
        /**
         * Static, so it outlives each activity; tests clear it before counting requests.
         */
        static List<PermissionsRequest> requests = new ArrayList<>();

        @Implementation
        @Override
        protected void requestPermissions(String[] permissions, int requestCode) {
            requests.add(new PermissionsRequest(permissions, requestCode));
            // The super call keeps Robolectric's own record of the last request as well.
            super.requestPermissions(permissions, requestCode);
        }
    }

    @Test
    public void startShowsButtonsBannerAndKeepsScreenOn() {
        phone();
        MainActivity home = home();
        for (int id : new int[]{R.id.camera, R.id.gallery, R.id.mycreation}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.linerdata).getVisibility());
        // The keep-screen-on bit must be set among the window's flags.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // With no active network, a new home screen must hide both the banner row and the ad view.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity offline = home();
        assertEquals(View.GONE, offline.findViewById(R.id.linerdata).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void permissionsAreAskedAndAnswered() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE, write = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                camera = Manifest.permission.CAMERA;
        List<ShadowActivity.PermissionsRequest> asked = PermissionRecorder.requests;
        asked.clear();
        // Nothing is granted before phone() runs at the end, so two requests are expected: code 37
        // for all three permissions, and code 1 for write and camera.
        MainActivity home = home();
        assertEquals(2, asked.size());
        assertEquals(37, asked.get(0).requestCode);
        assertArrayEquals(new String[]{read, write, camera}, asked.get(0).requestedPermissions);
        assertEquals(1, asked.get(1).requestCode);
        assertArrayEquals(new String[]{write, camera}, asked.get(1).requestedPermissions);

        // Read granted, camera not: only the second request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        asked.clear();
        // With read granted but camera not, only the write and camera request, code 1, is
        // expected.
        home();
        assertEquals(1, asked.size());
        assertEquals(1, asked.get(0).requestCode);

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(1, new String[]{write, camera}, new int[]{granted, granted});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        // One denial among the results, here camera, is enough for the denied toast.
        home.onRequestPermissionsResult(1, new String[]{write, camera}, new int[]{granted, denied});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());

        // phone() grants all three permissions, so a new home screen must ask for none.
        phone();
        asked.clear();
        home();
        assertTrue(asked.isEmpty());
    }

    @Test
    public void cameraShotOpensTheEditor() {
        phone();
        // A stale URI from an earlier pick, so the test can see the camera route clear it.
        SelectedImage.uri = Uri.parse("content://old/1");
        MainActivity home = home();
        home.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(101, capture.requestCode);
        // The capture output must be a FileProvider URI for temp_photo.jpg under external storage,
        // with exactly this authority.
        assertEquals(Uri.parse("content://research.visulizations.manhairstyle.my.package.name.provider/external/temp_photo.jpg"),
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class, shadowOf(editor).getIntentClass());
        assertNotNull(editor.getParcelableExtra("output"));
        assertNull(SelectedImage.uri);
    }

    @Test
    public void galleryPickOpensTheEditor() {
        phone();
        MainActivity home = home();
        home.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(201, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The gallery route keeps the picked URI in SelectedImage.uri for the editor.
        assertEquals(picked, SelectedImage.uri);
        assertEquals(ImageEditingActivity.class, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());
    }

    @Test
    public void myCreationOpensTheGrid() {
        MainActivity home = home();
        home.findViewById(R.id.mycreation).performClick();
        assertEquals(MyCreation.class, shadowOf(shadowOf(home).getNextStartedActivity()).getIntentClass());
    }

    @Test
    public void backTwiceCloses() {
        MainActivity home = home();
        home.onBackPressed();
        // The first back press only toasts; a second one is needed to finish.
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adDialogShowsTheGifAndIgnoresBack() {
        MainActivity home = home();
        home.showAdDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.gifView)).getDrawable());
        // Back must leave the ad dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
