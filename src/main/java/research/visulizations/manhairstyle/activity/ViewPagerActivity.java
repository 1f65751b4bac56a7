/*
 * Full-screen pager over the saved images, opened at the position chosen in MyCreation, with
 * delete and share for the page in view. onCreate gets the start position from the intent or from
 * saved state, builds an ImagePagerAdapter over MyCreation.imagePaths and jumps to that page. Each
 * page is an ImageFragment that decodes its file when its view is created. Share and delete act on
 * viewPager.getCurrentItem() as an index into the same static list. The static accessors at the
 * end expose the pager, its adapter and these actions to other classes.
 */
package research.visulizations.manhairstyle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import research.visulizations.manhairstyle.R;

import unnamed.DeleteCancelListener;
import unnamed.DeleteClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.PagerBackClickListener;
import unnamed.ShareClickListener;
import com.google.android.gms.ads.AdRequest;

public class ViewPagerActivity extends AppCompatActivity
{
    public ViewPager viewPager;
    public FragmentStatePagerAdapter adapter;
    public LinearLayout btndelete;
    public LinearLayout btnshare;
    public com.google.android.gms.ads.AdView adView;
    public LinearLayout datalayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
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
        // The page to start at, as a position string. On recreation it is read back from the
        // saved state, where onSaveInstanceState puts the current page.
        String position = null;
        if (savedInstanceState == null)
        {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                position = null;
            } else {
                // Despite its name, the "ImagePath" key holds the position string from
                // MyCreation.openImage, not a file path.
                position = extras.getString("ImagePath");
            }
        }
        else
        {
            // onSaveInstanceState stores it as a Serializable String, hence the cast.
            position = (String) savedInstanceState.getSerializable("ImagePath");
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btndelete=(LinearLayout)findViewById(R.id.btndelete);
        btnshare=(LinearLayout)findViewById(R.id.btnshare);
        // The adapter keeps a reference to the static list as it is now, not a copy.
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), MyCreation.imagePaths);
        viewPager.setAdapter(adapter);
        // position must be a decimal string such as "3", otherwise parseInt throws. ViewPager
        // clamps an index past either end to the first or last page.
        viewPager.setCurrentItem(Integer.parseInt(position));
        // Each listener is given this activity. The static triggerDelete and triggerShare below
        // forward to confirmDelete and shareCurrentImage for callers holding only that reference.
        btndelete.setOnClickListener(new DeleteClickListener(ViewPagerActivity.this));
        btnshare.setOnClickListener(new ShareClickListener(ViewPagerActivity.this));
        final View sback = findViewById(R.id.sback);
        sback.setOnClickListener(new PagerBackClickListener(ViewPagerActivity.this));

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
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // On page 4, for example, this stores "4", which onCreate parses back after recreation.
        outState.putSerializable("ImagePath", viewPager.getCurrentItem() + "");
    }
    public final void shareCurrentImage() {
        try {
            // The current page index picks the path, so pages and list entries must stay in the
            // same order. Any exception here, such as an index outside the list or no app to share
            // with, shows the same toast and prints the stack trace.
            Uri data = Uri.fromFile(new File(MyCreation.imagePaths.get(this.viewPager.getCurrentItem())));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, data);
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            Toast.makeText(this, "No app found to do this operation.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * The Yes and No listeners both receive this activity. The delete work itself
     * is done by DeleteConfirmListener.
     */
    public final void confirmDelete() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Are you sure to delete?");
        dialogBuilder.setPositiveButton("Yes", new DeleteConfirmListener(this));
        dialogBuilder.setNegativeButton("No", new DeleteCancelListener(this));
        // Builder.show creates and shows the dialog. It is cancelable by default, so Back closes
        // it without either listener running.
        dialogBuilder.show();
    }

    /**
     * FragmentStatePagerAdapter keeps only pages near the current one and saves the state of the
     * rest, so memory stays bounded with many images.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * The same list object the activity passed in. getCount and getItem read it live, so its
         * current size decides the number of pages.
         */
        public List<String> imagePaths;

        public ImagePagerAdapter(FragmentManager fm, List<String> imagePaths)
        {
            super(fm);
            this.imagePaths = imagePaths;
        }

        @Override
        public int getCount()
        {
            return imagePaths.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // A new fragment for the position, carrying only the path. The adapter saves and
            // restores state for the pages it drops.
            return ImageFragment.newInstance(imagePaths.get(position));
        }
    }

    public static class ImageFragment extends Fragment
    {
        public String imgPath;

        /**
         * The path goes through the arguments bundle rather than a constructor, so the fragment
         * manager can recreate the fragment with the same path after a configuration change.
         */
        public static ImageFragment newInstance(String imgPath)
        {
            ImageFragment myFragment = new ImageFragment();

            Bundle args = new Bundle();
            args.putString("image_source", imgPath);
            myFragment.setArguments(args);

            return myFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Read back from the arguments set in newInstance, which the framework restores when
            // it recreates the fragment.
            imgPath = getArguments().getString("image_source");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.layout_fragment, container, false);
            // attachToRoot is false because the pager adds the view itself.
            return view;
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState)
        {
            super.onViewCreated(view, savedInstanceState);
            ImageView imgView = (ImageView) view.findViewById(R.id.image);
            // Decodes the full file on the main thread each time the view is created. decodeFile
            // gives null for an unreadable file, and the ImageView is then left empty.
            imgView.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        }
    }

    /**
     * Static forwarders and accessors for code that holds only the activity reference.
     */
    public static void triggerDelete(ViewPagerActivity viewPagerActivity) {
        viewPagerActivity.confirmDelete();
    }
    public static void triggerShare(ViewPagerActivity viewPagerActivity) {
        viewPagerActivity.shareCurrentImage();
    }
    public static FragmentStatePagerAdapter getPagerAdapter(ViewPagerActivity viewPagerActivity) {
        return viewPagerActivity.adapter;
    }
    public static ViewPager getViewPager(ViewPagerActivity viewPagerActivity) {
        return viewPagerActivity.viewPager;
    }
}
