/*
 * Shows one saved image and shares it either through a system chooser or directly to one of four
 * specific apps. onCreate decodes the file named by the "path" extra into the frame view. Each
 * share button goes through onClick to shareImage, which sends an ACTION_SEND intent carrying that
 * same file and a short text. For the app-specific buttons, isAppInstalled is checked first, and a
 * toast is shown when the app is missing.
 */
package research.visulizations.manhairstyle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import research.visulizations.manhairstyle.R;

import unnamed.ShareBackClickListener;
import com.google.android.gms.ads.AdRequest;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
  public ImageView shareView;
  public ImageView frameView;
  public ImageView facebookView;
  public ImageView twitterView;
  public ImageView whatsView;
  public ImageView instagramView;
  public String shareText;
  public Bitmap bitmap;
  public String imagePath;
  public LinearLayout backLayout;
  public com.google.android.gms.ads.AdView adView;
  /**
   * Created along with the activity on the main thread, so the runnables it runs execute on the
   * main thread.
   */
  public Handler handler = new Handler();
  /**
   * Delay in milliseconds that setupViews uses when posting checkIfStoppedTyping.
   */
  public long delayMillis = 3000;
  public LinearLayout datalayout;

  public Runnable checkIfStoppedTyping;
  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
   * becomes false.
   */
  public final boolean isAppInstalled(String packageName, PackageManager packageManager) {
    try {
      packageManager.getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Must run after setContentView, since it looks up views in the inflated layout. onCreate calls
   * it before frameView is given the bitmap.
   */
  public final void setupViews() {
    shareView = (ImageView) findViewById(R.id.ivShare);
    frameView = (ImageView) findViewById(R.id.ivFrame);

    facebookView = (ImageView) findViewById(R.id.facebook);
    twitterView = (ImageView) findViewById(R.id.twitter);
    whatsView = (ImageView) findViewById(R.id.ivWhats);
    instagramView = (ImageView) findViewById(R.id.instagram);

    instagramView.setOnClickListener(this);
    shareView.setOnClickListener(this);
    facebookView.setOnClickListener(this);
    whatsView.setOnClickListener(this);
    twitterView = (ImageView) findViewById(R.id.twitter);
    twitterView.setOnClickListener(this);
      // Schedules checkIfStoppedTyping on the handler, 3000 ms from now.
      handler.postDelayed(checkIfStoppedTyping, delayMillis);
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
  public void onClick(View view) {
    // Installation is checked first, so setPackage only targets a present app. The catch also
    // turns a failure inside shareImage, such as no matching activity, into the same toast.
    switch (view.getId()) {

      case R.id.instagram:
        try {
          if (isAppInstalled("com.instagram.android", getPackageManager())) {
            shareImage(true, "com.instagram.android");
          } else {
            Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
          }
        } catch (Exception e) {
          Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
        }
        break;

      // The generic button has no install check and passes no package, so shareImage shows the
      // chooser.
      case R.id.ivShare:
        shareImage(true, null);
        break;
      case R.id.ivWhats:
        try {
          if (isAppInstalled("com.whatsapp", getPackageManager())) {
            shareImage(true, "com.whatsapp");
          } else {
            Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
          }
        } catch (Exception e) {
          Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.facebook:
        try {
          if (isAppInstalled("com.facebook.katana", getPackageManager())) {
            shareImage( true, "com.facebook.katana");
          } else {
            Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
          }
        } catch (Exception e) {
          Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.twitter:
        try {
          if (isAppInstalled("com.twitter.android", getPackageManager())) {
            shareImage(true, "com.twitter.android");
          } else {
            Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
          }
        } catch (Exception e) {
          Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
        }
        break;

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    datalayout = (LinearLayout) findViewById(R.id.linerdata);
    adView= (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
    if (isNetworkAvailable())
    {
        datalayout.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    } else {
        datalayout.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
    }
    setupViews();
    // The same path feeds the preview here and the stream that shareImage attaches. decodeFile
    // returns null when the file can't be decoded, and the frame then shows nothing.
    imagePath = getIntent().getStringExtra("path");
    bitmap = BitmapFactory.decodeFile(imagePath);
    frameView.setImageBitmap(bitmap);
    backLayout=(LinearLayout)findViewById(R.id.sback);
    backLayout.setOnClickListener(new ShareBackClickListener(ShareActivity.this));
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

/**
 * A null or empty package opens a chooser titled "Share Image using". Otherwise setPackage sends
 * the intent straight to that app, and startActivity throws ActivityNotFoundException if the app
 * has no matching activity. The boolean argument is not read.
 */
public final void shareImage(boolean z, String packageName) {
  // For a package name p, the text is " Create By : p", leading space included.
  shareText = " Create By : " + getPackageName();
  Intent intent = new Intent(Intent.ACTION_SEND);
  intent.setType("image/*");
  intent.putExtra(Intent.EXTRA_TEXT, shareText);
  // A file URI to the image named by the "path" extra.
  intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
  if (packageName == null || packageName.equals("")) {
    startActivity(Intent.createChooser(intent, "Share Image using"));
  } else {
    intent.setPackage(packageName);
    startActivity(intent);
  }
}


}
