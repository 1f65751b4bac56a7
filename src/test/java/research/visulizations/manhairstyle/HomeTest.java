package research.visulizations.manhairstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;
import research.visulizations.manhairstyle.activity.MainActivity;
import research.visulizations.manhairstyle.activity.MyCreation;
import unnamed.SelectedImage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PermissionRecorder.class)
public class HomeTest {
    /** Keeps every permission request, not only the last. */
    @Implements(Activity.class)
    public static class PermissionRecorder extends ShadowActivity {
        static List<PermissionsRequest> requests = new ArrayList<>();

        @Implementation
        @Override
        protected void requestPermissions(String[] permissions, int requestCode) {
            requests.add(new PermissionsRequest(permissions, requestCode));
            super.requestPermissions(permissions, requestCode);
        }
    }

    @Test
    public void startShowsButtonsBannerAndKeepsScreenOn() {
        AppTestSupport.phone();
        MainActivity home = AppTestSupport.home();
        for (int id : new int[]{R.id.camera, R.id.gallery, R.id.mycreation}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.linerdata).getVisibility());
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = AppTestSupport.home();
        assertEquals(View.GONE, offline.findViewById(R.id.linerdata).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void permissionsAreAskedAndAnswered() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE, write = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                camera = Manifest.permission.CAMERA;
        PermissionRecorder.requests.clear();
        MainActivity home = AppTestSupport.home();
        assertEquals(2, PermissionRecorder.requests.size());
        assertEquals(37, PermissionRecorder.requests.get(0).requestCode);
        assertArrayEquals(new String[]{read, write, camera}, PermissionRecorder.requests.get(0).requestedPermissions);
        assertEquals(1, PermissionRecorder.requests.get(1).requestCode);
        assertArrayEquals(new String[]{write, camera}, PermissionRecorder.requests.get(1).requestedPermissions);

        // Read granted, camera not: only the second request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        PermissionRecorder.requests.clear();
        AppTestSupport.home();
        assertEquals(1, PermissionRecorder.requests.size());
        assertEquals(1, PermissionRecorder.requests.get(0).requestCode);

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(1, new String[]{write, camera}, new int[]{granted, granted});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());
        home.onRequestPermissionsResult(1, new String[]{write, camera}, new int[]{granted, denied});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());

        AppTestSupport.phone();
        PermissionRecorder.requests.clear();
        AppTestSupport.home();
        assertTrue(PermissionRecorder.requests.isEmpty());
    }

    @Test
    public void cameraShotOpensTheEditor() {
        AppTestSupport.phone();
        SelectedImage.uri = Uri.parse("content://old/1");
        MainActivity home = AppTestSupport.home();
        home.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(101, capture.requestCode);
        assertEquals(Uri.parse("content://research.visulizations.manhairstyle.my.package.name.provider/external/temp_photo.jpg"),
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertNotNull(editor.getParcelableExtra("output"));
        assertNull(SelectedImage.uri);
    }

    @Test
    public void galleryPickOpensTheEditor() {
        AppTestSupport.phone();
        MainActivity home = AppTestSupport.home();
        home.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(201, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, SelectedImage.uri);
        assertEquals(ImageEditingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationOpensTheGrid() {
        MainActivity home = AppTestSupport.home();
        home.findViewById(R.id.mycreation).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceCloses() {
        MainActivity home = AppTestSupport.home();
        home.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adDialogShowsTheGifAndIgnoresBack() {
        MainActivity home = AppTestSupport.home();
        home.showAdDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.gifView)).getDrawable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
