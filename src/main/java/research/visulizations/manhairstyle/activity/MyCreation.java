/*
 * Gallery screen that lists the images saved in a folder named after the app on external storage,
 * and opens one in ViewPagerActivity when tapped. Each onResume starts a LoadImagesTask that scans
 * the folder on a background thread. Back on the main thread, the task publishes the paths to the
 * static imagePaths list and builds a new CreationImageAdapter for the grid. ViewPagerActivity
 * reads that same static list, so the index sent by openImage refers to the order of the last
 * scan. The Universal Image Loader singleton is configured in onCreate, before any scan can build
 * an adapter that uses it.
 */
package research.visulizations.manhairstyle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import research.visulizations.manhairstyle.R;

import unnamed.CreationBackClickListener;
import unnamed.CreationImageAdapter;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MyCreation extends Activity {
    public Context mContext;
    public RelativeLayout rl_back;
    public TextView creation_title;
    public GridView Image_list;
    public ImageLoader imageLoader;
    public com.google.android.gms.ads.AdView adView;
    /**
     * Static, so ViewPagerActivity can read the paths without an intent carrying them. The whole
     * list is replaced after every scan.
     */
    public static ArrayList<String> imagePaths;
    public static ArrayList<String> imageList = new ArrayList<>();
    public static CreationImageAdapter imageAdapter;
    public LinearLayout datalayout;

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        // Back always returns to MainActivity with CLEAR_TOP and CLEAR_TASK set, then finishes
        // this screen.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Runs the folder scan off the main thread, with a progress dialog shown before and dismissed
     * after on the main thread. Each instance fills its own paths list.
     */
    class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {
        public Cursor cursor = null;
        public ProgressDialog pDialog = null;
        public ArrayList<String> paths = new ArrayList<>();

        public LoadImagesTask() {}

        @Override
        public void onPreExecute() {
            // No dialog is shown if the activity is already finishing. onPostExecute checks for
            // null before dismissing.
            if (!MyCreation.this.isFinishing()) {
                pDialog = new ProgressDialog(MyCreation.this.mContext);
                pDialog.setMessage("Loading...");
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(true);
                pDialog.show();
            }
        }

        @Override
        public Boolean doInBackground(Void... voidArr) {
            // Collect the saved images from the app's folder on external storage
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name));
            // list() gives null for a folder that can't be read.
            String[] fileNames = file.list();
            if (file.exists() && fileNames != null) {
                // The order follows File.list(), which is not sorted.
                for (String fileName : fileNames)
                {
                    File file2 = new File(file.getPath() + "/" + fileName);
                    // A case-sensitive suffix test with no dot: "a.jpg" and "b.jpeg" pass, while
                    // "c.JPG" and "d.gif" do not.
                    if (file2.getName().endsWith("jpg") || file2.getName().endsWith("png") || file2.getName().endsWith("jpeg")) {
                        paths.add(file2.getPath());
                    }
                }
            }
            // Always true. onPostExecute does not read the result.
            return true;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // Dismissed only if the dialog was created and is still showing.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Each load's own list replaces the static one only here, on the main thread. A new
            // adapter is built and stored statically on every load. It uses the loader configured
            // in onCreate.
            MyCreation.this.imagePaths = paths;
            MyCreation.this.imageAdapter = new CreationImageAdapter(MyCreation.this, MyCreation.this.imagePaths, MyCreation.this.imageLoader);
            MyCreation.this.Image_list.setAdapter(MyCreation.this.imageAdapter);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        datalayout = (LinearLayout) findViewById(R.id.linerdata);
        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        if (isNetworkAvailable())
        {
            datalayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            datalayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }

        // The grid is found here, before onResume starts the first scan, so onPostExecute can set
        // its adapter.
        this.Image_list = (GridView) findViewById(R.id.Image_list);
        this.creation_title = (TextView) findViewById(R.id.creation_title);
        this.rl_back = (RelativeLayout) findViewById(R.id.creation_back);
        this.mContext = this;
        this.rl_back.setOnClickListener(new CreationBackClickListener(this));
        initImageLoader();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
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
        // A fresh task on every resume, so the grid reflects files added or deleted while another
        // screen was in front. An AsyncTask instance can run only once, hence a new object each
        // time.
        new LoadImagesTask().execute(new Void[0]);
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStop() {
        // Clears the keep-screen-on flag added in onCreate once the screen is no longer visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    /**
     * Configures the shared ImageLoader singleton: a weakly referenced memory cache, memory and
     * disc caching by default, RGB_565 bitmaps at 2 bytes per pixel instead of 4, and a 400 ms
     * fade-in.
     */
    public final void initImageLoader() {
        Log.d("test", "init image loader");
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.memoryCache(new WeakMemoryCache());
        DisplayImageOptions.Builder builder2 = new DisplayImageOptions.Builder();
        builder2.cacheInMemory();
        builder2.cacheOnDisc();
        builder2.bitmapConfig(Bitmap.Config.RGB_565);
        builder2.displayer(new FadeInBitmapDisplayer(400));
        builder.defaultDisplayImageOptions(builder2.build());
        ImageLoaderConfiguration config = builder.build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(config);
    }

    /**
     * The position is sent as a decimal string under the "ImagePath" key, e.g. 3 becomes "3".
     * ViewPagerActivity parses it back with Integer.parseInt.
     */
    public void openImage(int i) {
        Intent intent = new Intent(this, ViewPagerActivity.class);
        intent.putExtra("ImagePath", i + "");
        startActivity(intent);

    }
}
