/*
 * Home screen that lets the user take a photo or pick one from the gallery and then hands it to
 * ImageEditingActivity, with ads shown when a network is present. onCreate sets up the layout,
 * picks where the shared temporary photo file lives, asks for storage and camera permissions and
 * attaches the click listeners. openCamera starts a capture intent that writes into photoFile
 * through a FileProvider URI. onActivityResult matches the returned request code against
 * cameraRequestCode or galleryRequestCode to decide how the image is passed on. The static
 * SelectedImage.uri and the static photoFile are the state shared with the editing step.
 */
package research.visulizations.manhairstyle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import research.visulizations.manhairstyle.R;

import com.google.android.gms.ads.InterstitialAd;
import unnamed.BackResetRunnable;
import unnamed.CameraClickListener;
import unnamed.CreationClickListener;
import unnamed.GalleryClickListener;
import unnamed.SelectedImage;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends Activity {
    /**
     * Request codes that onActivityResult compares against. openCamera launches with 101, and a
     * gallery result is only handled when it comes back with 201.
     */
    public int cameraRequestCode = 101;
    public int galleryRequestCode = 201;
    /**
     * The last gallery pick, taken from the result intent's data and then copied into
     * SelectedImage.uri.
     */
    public Uri imageUri;
    /**
     * Static, so it outlives this instance. onCreate reassigns it, and onActivityResult builds the
     * "output" extra from it after the camera returns.
     */
    public static File photoFile;
    /**
     * Set on the first Back press. A second press while it is still true falls through to the
     * normal exit.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public com.google.android.gms.ads.AdView adView;
    public InterstitialAd mInterstitialAd;
    public ImageView cameraButton, galleryButton, creationButton;
    public AlertDialog dialog;
    public LinearLayout datalayout;
    @Override
    public void onBackPressed() {
        // Second press inside the window: let the system finish the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();

        // The flag is set before the runnable is posted, so a press during the 2000 ms delay takes
        // the exit branch.
        doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new BackResetRunnable(this), 2000);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        datalayout = (LinearLayout) findViewById(R.id.linerdata);
        adView= (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        // Offline, the ad container and the banner are both hidden so they take no space. Online,
        // the banner gets a fresh request.
        if (isNetworkAvailable())
        {
            datalayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            datalayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // Called on every onCreate, whatever the network check gave.
        loadInterstitialAd();
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraButton = (ImageView) findViewById(R.id.camera);
        galleryButton = (ImageView) findViewById(R.id.gallery);

        // The photo goes to the root of external storage when it is mounted, otherwise to the
        // app's private files directory. In both cases it is named temp_photo.jpg and each capture
        // overwrites it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            photoFile = new File(this.getFilesDir(), "temp_photo.jpg");
        }
        // On API 23 and up, a missing READ_EXTERNAL_STORAGE grant triggers one request for read,
        // write and camera together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        37);
            }
        }
        // This can send a second request right after the one above. checkPermissions uses request
        // code 1, the only code onRequestPermissionsResult reacts to.
        checkPermissions();
        cameraButton.setOnClickListener(new CameraClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        creationButton = (ImageView) findViewById(R.id.mycreation);
        creationButton.setOnClickListener(new CreationClickListener(this));
    }

    /**
     * Builds a new interstitial on each call and replaces any previous one in mInterstitialAd. The
     * ad unit id comes from a string resource. Loading is asynchronous, so the ad is not ready
     * when this returns.
     */
    public final void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Returns true while the active network is connected or still connecting. With no active
     * network, getActiveNetworkInfo gives null and the method returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Static forwarder to openCamera for callers that hold only the activity reference.
     */
    public static void launchCamera(MainActivity activity) {
        activity.openCamera();
    }

    /**
     * Shows a non-cancelable dialog holding an animated GIF. Back and outside touches do not close
     * it, so it stays until something calls dismiss on the stored dialog field.
     */
    public void showAdDialog()
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater=this.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.dialog_ad, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        GifView gifView=(GifView) dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);

        dialog = dialogBuilder.create();
        // A transparent window background means only the inflated layout shows, not the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code, and any cancelled result, is ignored.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // Camera path: the static URI is cleared, and the image travels as the "output" extra
            // pointing at photoFile.
            SelectedImage.uri = null;
            Intent intent1 = new Intent(this, ImageEditingActivity.class);
            intent1.putExtra("output",
                    Uri.fromFile(photoFile));
            startActivity(intent1);
        }
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            // Gallery path: the picked URI goes through SelectedImage.uri, and the editing intent
            // carries no extra.
            imageUri = intent.getData();
            SelectedImage.uri = imageUri;
            Intent intent2 = new Intent(this, ImageEditingActivity.class);
            startActivity(intent2);
        }
    }
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy and paused before super.onPause. onResume
        // resumes it only after super.onResume.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1, from requestCameraPermissions, is handled. Results for request 37 from
        // onCreate fall through with no toast.
        switch (requestCode) {
            case 1:
                // For request 1, index 0 is write storage and index 1 is camera. Both must be
                // granted to get the success toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public final void openCamera() {
        // The standard capture intent. With EXTRA_OUTPUT set, the camera app writes the full-size
        // image to that URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {

            Uri photoURI;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The authority is the package name plus a fixed suffix. It must match a
                // FileProvider declared in the manifest, or getUriForFile throws
                // IllegalArgumentException.
                photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".my.package.name.provider",
                        photoFile);
            } else {
                // Without mounted external storage, write to the captured image's own path
                File photo = new File(getRealPathFromUri(SelectedImage.uri));
                photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".my.package.name.provider",
                        photo);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The result comes back to onActivityResult under cameraRequestCode. If no app handles
            // image capture, ActivityNotFoundException is caught by the empty catch and the tap
            // does nothing.
            startActivityForResult(intent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * Turns a content URI into a file path by reading the media "_data" column of the first row.
     * Returns null when the resolver gives no cursor.
     */
    public String getRealPathFromUri(Uri uri) {
        String data = "_data";
        String[] project = new String[]{data};
        Cursor cursor = getContentResolver().query(uri, project, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(data);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            // The cursor is closed in finally, so it is released even when getColumnIndexOrThrow
            // throws for a missing column.
            cursor.close();
        }
    }

    public final void checkPermissions() {
        // LOLLIPOP is API 21, so this check runs on API 22 and up. On API levels below 23,
        // ActivityCompat delivers a result without showing a system prompt.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !hasPermissions()) {
            requestCameraPermissions();
        }
    }

    /**
     * True only when read storage and camera are both granted. A missing grant on either one
     * triggers requestCameraPermissions.
     */
    public final boolean hasPermissions() {
        int res1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int res2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for write storage and camera under request code 1.
     */
    public final void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }
}
