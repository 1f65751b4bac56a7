/*
 * An Android photo editor screen that decodes one chosen picture, shows a blurred copy as a
 * backdrop, and lays a sharp copy on top that the user can drag, pinch-scale and rotate. Stickers,
 * text, backgrounds and filters are reached through a bottom menu whose item index is handled by
 * switchMenu. onCreate runs its setup in a fixed order, so each step finds the views that the
 * earlier steps have already looked up. Background and filter thumbnails come from AsyncTasks that
 * post each item's work back to the UI thread. Saving captures the main layout, trims its
 * transparent edges and writes a timestamped PNG on a background task, then shows an ad dialog or
 * opens ShareActivity with the file path.
 */
package research.visulizations.manhairstyle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import research.visulizations.manhairstyle.R;
import research.visulizations.manhairstyle.sticker.StickerView;
import research.visulizations.manhairstyle.util.HorizontalListView;

import unnamed.AdClosedListener;
import unnamed.AdDismissRunnable;
import unnamed.AnimalStickerFragment;
import unnamed.BackButtonClickListener;
import unnamed.BirthdayStickerFragment;
import unnamed.BitmapUtils;
import unnamed.BlurHelper;
import unnamed.BorderClickListener;
import unnamed.BoomStickerFragment;
import unnamed.BottomMenuAdapter;
import unnamed.BottomMenuItemClickListener;
import unnamed.ColorAdapter;
import unnamed.ColorClickListener;
import unnamed.ColorItemClickListener;
import unnamed.ColorLibClickListener;
import unnamed.ColorPickedListener;
import unnamed.ColorPickerDialog;
import unnamed.DeleteIconEvent;
import unnamed.DoneButtonClickListener;
import unnamed.DoneClickListener;
import unnamed.DrawableSticker;
import unnamed.DropShadowClickListener;
import unnamed.EditState;
import unnamed.EmojiStickerFragment;
import unnamed.FilterProcessor;
import unnamed.FilterThumbRunnable;
import unnamed.FlipHorizontalClickListener;
import unnamed.FlipIconEvent;
import unnamed.FlipVerticalClickListener;
import unnamed.FlowerCrownClickListener;
import unnamed.FontAdapter;
import unnamed.FontItemClickListener;
import unnamed.FontStyleClickListener;
import unnamed.GradientClickListener;
import unnamed.GradientRunnable;
import unnamed.InsideImageClickListener;
import unnamed.KeyboardClickListener;
import unnamed.LoveStickerFragment;
import unnamed.MediaScanCompletedListener;
import unnamed.MenuClickListener;
import unnamed.NumberStickerFragment;
import unnamed.SelectedImage;
import unnamed.ResizeIconEvent;
import unnamed.ResourceLoader;
import unnamed.RotateLeftClickListener;
import unnamed.RotateRightClickListener;
import unnamed.StickerClickListener;
import unnamed.StickerIcon;
import unnamed.StickerViewListener;
import unnamed.TextClickListener;
import unnamed.ToolClickListener;
import unnamed.ToolItem;

/**
 * Nearly all editor state lives in public fields, and each listener object is given this activity.
 * Most view fields stay null until findStickerViews, setupScreen and bindViews have run from
 * onCreate.
 */
@SuppressLint("WrongConstant")
public class ImageEditingActivity extends AppCompatActivity {
    /**
     * These four flags are static, so their values belong to the class, outlive any single
     * instance and all start out true.
     */
    public static boolean shadowOff = true;
    public static boolean borderOff = true;
    public static boolean insideImageOff = true;
    public static boolean gradientOff = true;
    /**
     * Static and assigned in findStickerViews, so it always holds the sticker view of the most
     * recently created instance. addDrawableSticker and SaveImageTask reach it through this shared
     * reference.
     */
    public static StickerView stickerView;
    public AlertDialog adDialog;
    public ImageView flowerCrownIcon, dropShadowIcon, insideImage, gradientBackIcon,
            colorLibIcon, rotateLeftIcon, rotateRightIcon, flipHorizontalIcon, flipVerticalIcon,
            keyboardIcon, fontStyleIcon, colorIcon, doneIcon,
            imageEdit, subImage;
    public EditText stickerText, textEditText;
    public LinearLayout backgroundContainer, turbanTabLayout, filterLayout, frameLayout,
            gradientLayout, backButton, doneButton,
            colorListLayout, fontListLayout, tabLinear, listPanel,
            adContainer, textLayoutTab;
    public RecyclerView stickerRecycler;
    public RelativeLayout mainLayout;
    public RelativeLayout backgroundPanel, editPanel, popularPanel, filterPanel, gradientPanel,
            framePanel;
    public ArrayList<View> views;
    public GridView colorGrid, fontGrid;
    public ArrayList colorList;
    public List<Bitmap> stickerBitmaps;
    public StickerAdapter stickerAdapter;
    public String[] stickerNames;
    public BlurHelper blurHelper;
    public Typeface arialTypeface, typeface;
    public HorizontalListView bottomListView;
    public BottomMenuAdapter bottomMenuAdapter;
    public EditState editState;
    public Bitmap sourceBitmap;
    public FilterProcessor filterProcessor;
    public Uri imageUri;
    public FrameLayout editFrame;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * When true, createNestedBitmap passes both of its smaller copies through addShadow before
     * drawing them.
     */
    public boolean useShadow = false;
    public DisplayMetrics displayMetrics;
    public List<String> backgroundNames, fontNames;
    public ArrayList<LinearLayout> backgroundLayouts = new ArrayList<>();
    public ArrayList<ImageButton> imageButtons = new ArrayList<>();
    /**
     * GradientLoadTask resets this to 0 before it posts one GradientRunnable per background name.
     */
    public int loadIndex = 0;
    public String appName;
    public boolean isEditing, isPrepared = false, isLoaded = false;
    /**
     * selectedPosition starts at -1, which is below every valid list index.
     */
    public int thumbWidth, thumbHeight, screenHeight, screenWidth, blackColor,
            backgroundColor, selectedPosition = -1;
    public AdView adView;
    public ImageView borderImage;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Bitmap tempBitmap;
    public Animation animation;
    public ProgressDialog loadingDialog;
    public String selectedFontName;
    public File tempPhotoFile, appDirectory;
    public boolean isPendingSave = false;
    public InterstitialAd interstitialAd;
    public View.OnClickListener menuClickListener = new MenuClickListener(this);
    public View.OnClickListener toolClickListener = new ToolClickListener(this);

    /**
     * One asset folder feeds both the sticker bitmaps in setupStickerGrid and the stickerNames
     * list in setupScreen.
     */
    private static final String STICKER_ASSET_PATH = "FlowerCrownStickers";

    /**
     * The call order matters. findStickerViews must run before setupScreen, which configures
     * stickerView. setupScreen binds the panels and text tools that setListeners later attaches
     * to, so moving setListeners earlier would reach null views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        adContainer = findViewById(R.id.linerdata);
        adView = findViewById(R.id.adView);
        // The banner loads only while a network is active or connecting. Otherwise its container
        // and the ad view are both hidden, so they take no layout space.
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        // The interstitial starts loading even without a network. SaveImageTask later checks
        // isLoaded before it relies on the interstitial.
        setupInterstitial();

        tabLinear = findViewById(R.id.tab_linear);
        viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager so that tabs exist. setupTabIcons then
        // expects exactly the six pages added in setupViewPager.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        findStickerViews();
        setupScreen();
        blackColor = getResources().getColor(R.color.black);
        arialTypeface = Typeface.createFromAsset(getAssets(), "font/Arial.ttf");
        // Every view passed a listener here must already be bound, by findStickerViews, bindViews
        // (called inside setupScreen) or the later part of setupScreen.
        setListeners();
        setupStickerGrid();

        bottomListView = findViewById(R.id.bottomListview);
        // The five items built by buildMenuItems are Edit, Bg, Text, Sticker and Filter, and their
        // positions 0 to 4 are the indices that switchMenu handles.
        bottomMenuAdapter = new BottomMenuAdapter(this, buildMenuItems());
        bottomListView.setAdapter(bottomMenuAdapter);
        bottomListView.setOnItemClickListener(new BottomMenuItemClickListener(this));
    }


    /**
     * Needs stickerRecycler from findStickerViews. The bitmaps from the asset folder fill a
     * three-column grid, and each cell is bound by StickerAdapter.
     */
    public final void setupStickerGrid() {
        stickerBitmaps = ResourceLoader.loadBitmaps(this, STICKER_ASSET_PATH);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        stickerAdapter = new StickerAdapter(this, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Each press closes one layer. The three tab layouts are always closed together first.
     * Otherwise only the first visible panel is closed, checked in the order background, edit,
     * filter, gradient, popular. framePanel is not checked. Only when none of these is visible
     * does the activity go back and finish.
     */
    @Override
    public void onBackPressed() {
        if (textLayoutTab.getVisibility() == View.VISIBLE || tabLinear.getVisibility() == View.VISIBLE || turbanTabLayout.getVisibility() == View.VISIBLE) {
            textLayoutTab.setVisibility(View.GONE);
            tabLinear.setVisibility(View.GONE);
            turbanTabLayout.setVisibility(View.GONE);
        } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
            backgroundPanel.setVisibility(View.GONE);
        } else if (editPanel.getVisibility() == View.VISIBLE) {
            editPanel.setVisibility(View.GONE);
        } else if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        } else if (gradientPanel.getVisibility() == View.VISIBLE) {
            gradientPanel.setVisibility(View.GONE);
        } else if (popularPanel.getVisibility() == View.VISIBLE) {
            popularPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * The ad view follows the lifecycle. It is destroyed before super.onDestroy, paused before
     * super.onPause and resumed after super.onResume.
     */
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

    /**
     * Index 0 toggles the edit panel (popularPanel), 1 the background panel, 4 the filter panel, 2
     * opens the text tab with the keyboard, and 3 shows the sticker tab strip. Any other index
     * does nothing. Choosing a panel that is already open closes it with a 200 ms close animation.
     * Otherwise at most one other open panel is hidden, and the target opens with a 200 ms open
     * animation. Example: with the edit panel open, index 1 hides it, reloads backgrounds and
     * slides the background panel in.
     */
    public final void switchMenu(int index) {
        switch (index) {
            case 0:
                bottomMenuAdapter.setSelected(0);
                listPanel.setVisibility(View.VISIBLE);
                // Choosing Edit while its panel is open acts as a toggle, so the method returns
                // right after the close animation starts.
                if (popularPanel.getVisibility() == View.VISIBLE) {
                    popularPanel.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(this, R.anim.close_menu);
                    animation.setDuration(200);
                    popularPanel.startAnimation(animation);
                    return;
                } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
                    backgroundPanel.setVisibility(View.GONE);
                } else if (editPanel.getVisibility() == View.VISIBLE) {
                    editPanel.setVisibility(View.GONE);
                } else if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                } else if (gradientPanel.getVisibility() == View.VISIBLE) {
                    gradientPanel.setVisibility(View.GONE);
                } else if (framePanel.getVisibility() == View.VISIBLE) {
                    framePanel.setVisibility(View.GONE);
                }
                popularPanel.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(this, R.anim.open_menu);
                animation.setDuration(200);
                popularPanel.startAnimation(animation);
                return;
            case 1:
                bottomMenuAdapter.setSelected(1);
                listPanel.setVisibility(View.VISIBLE);
                if (backgroundPanel.getVisibility() == View.VISIBLE) {
                    backgroundPanel.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(this, R.anim.close_menu);
                    animation.setDuration(200);
                    backgroundPanel.startAnimation(animation);
                    return;
                } else if (popularPanel.getVisibility() == View.VISIBLE) {
                    popularPanel.setVisibility(View.GONE);
                } else if (editPanel.getVisibility() == View.VISIBLE) {
                    editPanel.setVisibility(View.GONE);
                } else if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                } else if (gradientPanel.getVisibility() == View.VISIBLE) {
                    gradientPanel.setVisibility(View.GONE);
                } else if (framePanel.getVisibility() == View.VISIBLE) {
                    framePanel.setVisibility(View.GONE);
                }
                // From API 11, AsyncTask.execute runs tasks one after another on a serial
                // executor. The thread pool lets this load run alongside other tasks, such as the
                // save task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new GradientLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    new GradientLoadTask().execute(new Void[0]);
                }
                // The panel is shown right after the task starts. The task's constructor has
                // already put up a non-cancelable progress dialog.
                backgroundPanel.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(this, R.anim.open_menu);
                animation.setDuration(200);
                backgroundPanel.startAnimation(animation);
                return;
            default:
                // Index 2 skips this block and reaches the text branch below. Index 3 only reveals
                // the tab strip, without closing other panels or animating.
                if (index != 2) {
                    if (index == 3) {
                        bottomMenuAdapter.setSelected(3);
                        tabLinear.setVisibility(View.VISIBLE);
                    } else if (index == 4) {
                        bottomMenuAdapter.setSelected(4);
                        listPanel.setVisibility(View.VISIBLE);
                        if (filterPanel.getVisibility() == View.VISIBLE) {
                            filterPanel.setVisibility(View.GONE);
                            animation = AnimationUtils.loadAnimation(this, R.anim.close_menu);
                            animation.setDuration(200);
                            filterPanel.startAnimation(animation);
                            return;
                        } else if (popularPanel.getVisibility() == View.VISIBLE) {
                            popularPanel.setVisibility(View.GONE);
                        } else if (editPanel.getVisibility() == View.VISIBLE) {
                            editPanel.setVisibility(View.GONE);
                        } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
                            backgroundPanel.setVisibility(View.GONE);
                        } else if (gradientPanel.getVisibility() == View.VISIBLE) {
                            gradientPanel.setVisibility(View.GONE);
                        } else if (framePanel.getVisibility() == View.VISIBLE) {
                            framePanel.setVisibility(View.GONE);
                        }
                        // Each time the filter panel opens, thumb_filter is decoded again and a
                        // new FilterProcessor is built. extractThumbnail hands the task a centered
                        // 100×100 scale-and-crop of that image.
                        Bitmap thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_filter);
                        filterProcessor = new FilterProcessor(this, thumbnail);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new FilterLoadTask(ThumbnailUtils.extractThumbnail(thumbnail, 100, 100)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        } else {
                            new FilterLoadTask(ThumbnailUtils.extractThumbnail(thumbnail, 100, 100)).execute(new Void[0]);
                        }
                        filterPanel.setVisibility(View.VISIBLE);
                        animation = AnimationUtils.loadAnimation(this, R.anim.open_menu);
                        animation.setDuration(200);
                        filterPanel.startAnimation(animation);
                        return;
                    }
                    return;
                }
                // Shows the text tab, focuses the input and forces the soft keyboard open.
                // hideKeyboard uses the same input's window token to close it.
                bottomMenuAdapter.setSelected(2);
                textLayoutTab.setVisibility(View.VISIBLE);
                textEditText.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Wraps the drawable in a DrawableSticker and adds it to the shared static stickerView.
     */
    public void addDrawableSticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    /**
     * A flipType of 1 mirrors top to bottom (y scaled by -1), and 2 mirrors left to right (x
     * scaled by -1). Any other value returns null without touching the bitmap. The result is a new
     * filtered bitmap of the same width and height, so a 300×200 input gives a 300×200 mirror.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int flipType) {
        Matrix matrix = new Matrix();
        if (flipType == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (flipType == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Called from setupScreen before setupScreen hides the panels and resizes editFrame, both of
     * which need these lookups.
     */
    public final void bindViews() {
        flowerCrownIcon = findViewById(R.id.flower_crown);
        editFrame = findViewById(R.id.edit_frame);
        imageEdit = findViewById(R.id.image_edit);
        subImage = findViewById(R.id.sub_image);
        backButton = findViewById(R.id.sback);
        doneButton = findViewById(R.id.sdone);
        backgroundPanel = findViewById(R.id.rl_background);
        editPanel = findViewById(R.id.rl_edit);
        popularPanel = findViewById(R.id.rl_popular);
        filterPanel = findViewById(R.id.rl_filter);
        gradientPanel = findViewById(R.id.rl_gradient);
        framePanel = findViewById(R.id.rl_frame);
        backgroundContainer = findViewById(R.id.myLinear);
        stickerText = findViewById(R.id.sticker_text);
        filterLayout = findViewById(R.id.filter_layout);
        gradientLayout = findViewById(R.id.myGradient);
        frameLayout = findViewById(R.id.myFrame);
    }

    /**
     * Keeps the screen on, records the screen size and reads the saved background color, which
     * defaults to red. It then binds views and hides every panel except popularPanel. Next it
     * decodes the source picture at reduced size, lists the background and sticker assets, and
     * sets the blurred backdrop and sharp foreground. Finally it configures the sticker icons,
     * binds the text tools and fills the color and font grids.
     */
    public final void setupScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isEditing = false;
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        views = new ArrayList<>();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        backgroundColor = prefs.getInt("background_color", Color.RED);
        bindViews();
        backgroundPanel.setVisibility(View.GONE);
        editPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);
        gradientPanel.setVisibility(View.GONE);
        framePanel.setVisibility(View.GONE);
        // A thumb_size of 80 dp on a screen with density 3.0 gives 240 px. Width and height are
        // always equal.
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getResources().getInteger(R.integer.thumb_size),
                getResources().getDisplayMetrics());
        thumbHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                getResources().getInteger(R.integer.thumb_size),
                getResources().getDisplayMetrics());
        // appName must be set before getAppDirectory, which uses it as the folder name.
        appName = getResources().getString(R.string.app_name);
        appDirectory = getAppDirectory();
        // Makes the edit frame a square as wide as the screen, so a 1080 px wide display gives a
        // 1080×1080 frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
        editFrame.setLayoutParams(layoutParams);
        // The picture comes from the MediaStore file path behind SelectedImage.uri when one is
        // set. Otherwise it comes from temp_photo.jpg in external storage, or in the app's files
        // folder when storage is not mounted.
        if (SelectedImage.uri != null) {
            imageUri = SelectedImage.uri;
            try {
                String imagePath = getPathFromUri(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Two-pass decode. With inJustDecodeBounds set, the first call only fills the size
                // fields in options and returns null. The second call then subsamples. For
                // example, a sample size of 4 turns a 4000×3000 photo into 1000×750.
                options.inJustDecodeBounds = true;
                sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, screenWidth, screenWidth);
                options.inJustDecodeBounds = false;
                sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
                } else {
                    tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
                }
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    sourceBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                    options.inSampleSize = BitmapUtils.calculateInSampleSize(options, screenWidth, screenWidth);
                    options.inJustDecodeBounds = false;
                    sourceBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e32) {
                e32.printStackTrace();
            }
        }
        String[] backgroundList;
        try {
            backgroundList = getAssets().list("background");
        } catch (IOException e4) {
            e4.printStackTrace();
            backgroundList = null;
        }
        backgroundNames = Arrays.asList(backgroundList);
        try {
            // If listing this folder fails, stickerNames keeps its previous value, which is null
            // on the first call.
            stickerNames = getAssets().list(STICKER_ASSET_PATH);
        } catch (IOException ex) {
        }

        blurHelper = new BlurHelper(this);
        // The backdrop is the blurred result of applyBlur with 40. subImage shows the sharp
        // bitmap, which ImageTouchListener then moves, scales and rotates.
        imageEdit.setImageBitmap(blurHelper.applyBlur(sourceBitmap, 40));
        subImage.setImageBitmap(sourceBitmap);
        // Each icon pairs a drawable and an int code with the event it fires, and setIcons
        // receives delete, resize and flip in that order.
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon resizeIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_resize), 3);
        resizeIcon.setIconEvent(new ResizeIconEvent());
        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_flip), 1);
        flipIcon.setIconEvent(new FlipIconEvent());
        stickerView.setIcons(Arrays.asList(new StickerIcon[]{deleteIcon, resizeIcon, flipIcon}));
        stickerView.setBackgroundColor(Color.WHITE);
        // The sticker view starts unlocked. saveImage locks it during capture, and
        // SaveImageTask.onPostExecute unlocks it.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerViewListener(this));
        textLayoutTab = findViewById(R.id.textLayoutTab);
        textEditText = findViewById(R.id.edittext);
        // Cleared here; setListeners later installs TextClickListener on this input.
        textEditText.setOnClickListener(null);
        keyboardIcon = findViewById(R.id.iv_keyboard);
        fontStyleIcon = findViewById(R.id.iv_fontstyle);
        colorIcon = findViewById(R.id.iv_color);
        doneIcon = findViewById(R.id.iv_done);
        colorListLayout = findViewById(R.id.lycolorlist);
        // The color and font lists start hidden, so only the text tab's tool icons show at first.
        colorListLayout.setVisibility(View.GONE);
        fontListLayout = findViewById(R.id.lyfontlist);
        fontListLayout.setVisibility(View.GONE);
        colorGrid = findViewById(R.id.gvcolorlist);
        colorList = ResourceLoader.loadColors();
        colorGrid.setAdapter(new ColorAdapter(getApplicationContext(), colorList));
        fontGrid = findViewById(R.id.gvfontlist);
        // The font names come from the same font asset folder that Arial.ttf is loaded from in
        // onCreate.
        loadFontNames("font");
        fontGrid.setAdapter(new FontAdapter(this, fontNames));
    }

    /**
     * Returns false when there is no active network, for example in airplane mode. A connection
     * that is still being set up counts as available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Starts the load immediately. SaveImageTask later checks isLoaded and attaches an
     * AdClosedListener with the saved file.
     */
    public final void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public final void setListeners() {
        subImage.setOnTouchListener(new ImageTouchListener(this));
        backButton.setOnClickListener(new BackButtonClickListener(this));
        doneButton.setOnClickListener(new DoneButtonClickListener(this));
        dropShadowIcon.setOnClickListener(new DropShadowClickListener(this));
        borderImage.setOnClickListener(new BorderClickListener(this));
        insideImage.setOnClickListener(new InsideImageClickListener(this));
        gradientBackIcon.setOnClickListener(new GradientClickListener(this));
        colorLibIcon.setOnClickListener(new ColorLibClickListener(this));
        rotateLeftIcon.setOnClickListener(new RotateLeftClickListener(this));
        rotateRightIcon.setOnClickListener(new RotateRightClickListener(this));
        flipHorizontalIcon.setOnClickListener(new FlipHorizontalClickListener(this));
        flipVerticalIcon.setOnClickListener(new FlipVerticalClickListener(this));
        flowerCrownIcon.setOnClickListener(new FlowerCrownClickListener(this));
        colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
        fontGrid.setOnItemClickListener(new FontItemClickListener(this));
        keyboardIcon.setOnClickListener(new KeyboardClickListener(this));
        fontStyleIcon.setOnClickListener(new FontStyleClickListener(this));
        colorIcon.setOnClickListener(new ColorClickListener(this));
        doneIcon.setOnClickListener(new DoneClickListener(this));
        textEditText.setOnClickListener(new TextClickListener(this));
    }

    /**
     * Tab indices 0 to 5 must match the order of fragments in setupViewPager. getTabAt returns
     * null past the tab count, so dropping a page without dropping its icon line would fail here.
     */
    public final void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(R.drawable.s_emoji);
        tabLayout.getTabAt(1).setIcon(R.drawable.s_animal);
        tabLayout.getTabAt(2).setIcon(R.drawable.s_love);
        tabLayout.getTabAt(3).setIcon(R.drawable.s_bday);
        tabLayout.getTabAt(4).setIcon(R.drawable.s_boom);
        tabLayout.getTabAt(5).setIcon(R.drawable.s_number);
    }

    /**
     * The picker opens on the current backgroundColor, and ColorPickedListener receives the
     * choice.
     */
    public void showColorPicker() {
        new ColorPickerDialog(this, backgroundColor, new ColorPickedListener(this)).show();
    }

    /**
     * Returns a folder named after the app under external storage, creating it if missing. If the
     * folder can't be created, it returns the storage root instead.
     */
    public final File getAppDirectory() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // When the storage root is null, this branch returns that same call's result.
        if (externalStorageDirectory == null) {
            return Environment.getExternalStorageDirectory();
        }
        File appDirectoryFile = new File(externalStorageDirectory, appName);
        return (appDirectoryFile.exists() || appDirectoryFile.mkdirs()) ? appDirectoryFile :
                Environment.getExternalStorageDirectory();
    }

    /**
     * Runs first in onCreate. These lookups include stickerView, which setupScreen configures, and
     * the tool icons, which setListeners wires.
     */
    public final void findStickerViews() {
        stickerView = findViewById(R.id.sticker_view);
        dropShadowIcon = findViewById(R.id.drop_shadow);
        borderImage = findViewById(R.id.border_trans);
        insideImage = findViewById(R.id.inside_image);
        gradientBackIcon = findViewById(R.id.gradient_back);
        colorLibIcon = findViewById(R.id.color_lib);
        rotateLeftIcon = findViewById(R.id.image_rotate_left);
        rotateRightIcon = findViewById(R.id.image_rotate_right);
        flipHorizontalIcon = findViewById(R.id.flip_horizontal);
        flipVerticalIcon = findViewById(R.id.flip_vertical);
        listPanel = findViewById(R.id.ll_List_Panel);
        mainLayout = findViewById(R.id.fl_Main);
        stickerRecycler = findViewById(R.id.gridView1);
        turbanTabLayout = findViewById(R.id.layTurbanTab);
    }


    /**
     * Puts a blurred black drop shadow behind the bitmap on a canvas 96 px larger in each
     * dimension. The blurred alpha mask is drawn in the paint's black at (-12,-12), and the
     * original is drawn over it at (24,24). Example: a 200×200 input gives 296×296, with the
     * picture covering pixels 24 to 223 on each axis. The offsets that extractAlpha writes into
     * its array are not used.
     */
    public Bitmap addShadow(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 96, bitmap.getHeight() + 96,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint blurPaint = new Paint();
        blurPaint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.NORMAL));
        Bitmap alphaBitmap = bitmap.extractAlpha(blurPaint, new int[2]);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(alphaBitmap, -12.0f, -12.0f, paint);
        // Recycling the mask right after drawing frees its pixel memory without waiting for
        // garbage collection.
        alphaBitmap.recycle();
        canvas.drawBitmap(bitmap, 24.0f, 24.0f, null);
        return result;
    }

    /**
     * Builds a fresh list on every call. Because names starts as an empty array, a failed listing
     * leaves fontNames empty rather than null.
     */
    public final void loadFontNames(String path) {
        fontNames = new ArrayList<>();
        AssetManager assets = getApplicationContext().getAssets();
        String[] names = new String[0];
        try {
            names = assets.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String name : names) {
            fontNames.add(name);
        }
    }

    // Draws the bitmap with two smaller copies of itself nested inside, optionally shadowed
    public Bitmap createNestedBitmap(Bitmap bitmap) {
        // RGB_565 has no alpha channel, so the output is fully opaque. Example with a 600×600
        // input: the middle copy is 480×480 drawn at (40,40) and the inner copy 360×360 at
        // (100,100). With useShadow the middle copy grows to 576×576, and its picture starts at
        // 64. Each side must exceed 240 px, or createScaledBitmap gets a size of zero or less and
        // throws IllegalArgumentException.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Bitmap middleBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - 120, bitmap.getHeight() - 120, false);
        Bitmap innerBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - 240, bitmap.getHeight() - 240, false);
        if (useShadow) {
            middleBitmap = addShadow(middleBitmap);
            innerBitmap = addShadow(innerBitmap);
        }
        canvas.drawBitmap(middleBitmap, 40.0f, 40.0f, null);
        canvas.drawBitmap(innerBitmap, 100.0f, 100.0f, null);
        return result;
    }

    /**
     * The name should be an entry of backgroundNames, which setupScreen listed from this same
     * background asset folder.
     */
    public final Bitmap loadBackgroundBitmap(String name) throws IOException {
        InputStream stream = getAssets().open("background/" + name);
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        stream.close();
        return bitmap;
    }

    /**
     * The drawing cache is copied with createBitmap so the result stays valid after the cache is
     * disabled again. Bitmap.setConfig exists only from KitKat, hence the version check.
     */
    public final Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Scans every pixel and keeps the bounding box of all pixels with alpha above 0, then returns
     * that region as a new bitmap. Example: in a 100×100 bitmap whose visible pixels span x 10 to
     * 89 and y 20 to 79, the result is 80×60 taken from (10,20). The cost is one getPixel call per
     * pixel.
     */
    public Bitmap cropTransparentBorder(Bitmap inBitmap) {
        int firstX = inBitmap.getWidth(), lastX = -1;
        int firstY = inBitmap.getHeight(), lastY = -1;

        for (int y = 0; y < inBitmap.getHeight(); y++) {
            for (int x = 0; x < inBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 0xFF isolates the alpha byte.
                int alpha = (inBitmap.getPixel(x, y) >> 24) & 0xFF;
                if (alpha > 0) {
                    if (x < firstX) {
                        firstX = x;
                    }
                    if (x > lastX) {
                        lastX = x;
                    }
                    if (y < firstY) {
                        firstY = y;
                    }
                    if (y > lastY) {
                        lastY = y;
                    }
                }
            }
        }
        // If no pixel has alpha above 0, lastX stays at -1, the check fails and null is returned.
        if (lastX >= firstX && lastY >= firstY) {
            return Bitmap.createBitmap(inBitmap, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);
        }
        return null;
    }

    /**
     * The sticker view is locked while mainLayout is captured and trimmed.
     * ResourceLoader.sharedBitmap holds the result, and the same bitmap is passed to
     * SaveImageTask, which runs through the serial execute path.
     */
    public final void saveImage() {
        stickerView.setLocked(true);
        ResourceLoader.sharedBitmap = captureView(mainLayout);
        ResourceLoader.sharedBitmap = cropTransparentBorder(ResourceLoader.sharedBitmap);
        new SaveImageTask(ResourceLoader.sharedBitmap).execute(new File[0]);
    }

    /**
     * Reads the MediaStore _data column of the first row, which holds a file path for media
     * content uris. The finally block closes the cursor even if the column lookup throws.
     */
    public String getPathFromUri(Uri uri) {
        String columnData = "_data";
        String[] projection = {columnData};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(columnData);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * The token always comes from textEditText, whichever activity is passed in.
     */
    public void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textEditText.getWindowToken(), 0);
    }


    /**
     * Clears filterLayout, then builds filters 0 to 18 on a background thread. Each result is
     * posted to the UI thread with its index in a FilterThumbRunnable. The task's own result is
     * always null, and onPostExecute does nothing.
     */
    public class FilterLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public ImageEditingActivity activity = ImageEditingActivity.this;
        public Bitmap thumbnail;

        public FilterLoadTask(Bitmap bitmap) {
            thumbnail = bitmap;
        }

        @SuppressLint("WrongThread")
        public Bitmap doInBackground(Void... voids) {
            // The loop fixes the filter count at 19, numbered 0 to 18. Each bitmap comes from the
            // FilterProcessor that switchMenu built just before starting this task.
            for (int i = 0; i < 19; i++) {
                Bitmap filteredBitmap = filterProcessor.createFilteredBitmap(i);
                runOnUiThread(new FilterThumbRunnable(this, filteredBitmap, i));
            }
            return null;
        }

        @SuppressLint("WrongThread")
        public void onPreExecute() {
            // Clearing first means reopening the filter panel rebuilds the thumbnails instead of
            // appending a second set.
            filterLayout.removeAllViewsInLayout();
            filterLayout.refreshDrawableState();
        }

        public void onPostExecute(Bitmap bitmap) {
        }
    }

    /**
     * The constructor runs on the thread that creates the task, the UI thread in switchMenu, and
     * shows a non-cancelable progress dialog at once. onPostExecute dismisses that dialog. The
     * dialog is stored in the shared loadingDialog field, so a newer task replaces the reference.
     */
    public class GradientLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public ImageEditingActivity activity = ImageEditingActivity.this;
        public GradientLoadTask() {
            loadingDialog = new ProgressDialog(ImageEditingActivity.this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        @SuppressLint("WrongThread")
        public Bitmap doInBackground(Void... voids) {
            // loadIndex is reset to 0, then one GradientRunnable is posted to the UI thread for
            // each entry of backgroundNames.
            loadIndex = 0;
            for (int i = 0; i < backgroundNames.size(); i++) {
                runOnUiThread(new GradientRunnable(this));
            }
            return null;
        }

        public void onPreExecute() {
            // Empties the container and backgroundLayouts so that each opening rebuilds the list
            // from scratch.
            backgroundContainer.removeAllViewsInLayout();
            backgroundContainer.refreshDrawableState();
            backgroundLayouts.clear();
        }


        public void onPostExecute(Bitmap bitmap) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a non-cancelable dialog that shows the animated ad image on a transparent window
     * background. It is kept in adDialog, where other code can reach it. SaveImageTask posts an
     * AdDismissRunnable 2000 ms after calling this.
     */
    public void showAdvertisementDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(
                R.layout.dialog_ad,
                null
        );
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        GifView gifView = dialogView.findViewById(R.id.gifView);

        gifView.setImageResource(R.mipmap.ad);

        adDialog = dialogBuilder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }


    /**
     * Shows one cell per sticker bitmap. A null list yields zero items instead of an exception.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        public Context context;
        public List<Bitmap> bitmaps;

        public StickerAdapter(Context context, List<Bitmap> bitmaps) {
            this.context = context;
            this.bitmaps = bitmaps;
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewGroup view = (ViewGroup) LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.sub_sticker_imge_raw, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            Bitmap selectedStickerBitmap = bitmaps.get(position);
            holder.imageView.setImageBitmap(selectedStickerBitmap);
            // A new StickerClickListener is bound on every bind, so a recycled cell always carries
            // its current position.
            holder.imageView.setOnClickListener(new StickerClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return bitmaps != null ? bitmaps.size() : 0;
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public StickerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivpip_tiny);
            }
        }
    }


    /**
     * Writes the bitmap as <external storage>/<app_name>/<yyyyMMdd_HHmmss>.png. The file argument
     * array is not read. The result is the written file, or null when compression reports failure
     * or any exception is thrown.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ImageEditingActivity activity = ImageEditingActivity.this;
        public ProgressDialog progressDialog;
        public Bitmap bitmap;

        public SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void onPreExecute() {
            progressDialog = new ProgressDialog(ImageEditingActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public File doInBackground(File... fileArr) {
            // The folder path is rebuilt here from app_name, and mkdir creates only its last
            // level.
            String root = Environment.getExternalStorageDirectory().toString() + File.separator +
                    ImageEditingActivity.this.getResources().getString(R.string.app_name) + File.separator;
            File imageFile = new File(root, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            File localFile = new File(root);
            if (!localFile.exists())
                localFile.mkdir();
            // A failed write gives null in place of the path.
            try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                    return null;
                }
                fout.flush();
            } catch (Exception e2) {
                return null;
            }

            return imageFile;
        }

        /**
         * Runs on the UI thread. It always dismisses the dialog and unlocks the stickers, and a
         * null file only shows a toast. Otherwise the file is handed to the media scanner. If the
         * interstitial is loaded, the ad dialog is shown with a dismiss runnable posted after 2000
         * ms. If not, ShareActivity opens at once with the path as the "path" extra. In both cases
         * an AdClosedListener carrying the file is attached.
         */
        public void onPostExecute(File file) {
            progressDialog.dismiss();
            stickerView.setLocked(false);
            if (file == null) {
                Toast.makeText(ImageEditingActivity.this, "Image not saved.", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaScannerConnection.scanFile(ImageEditingActivity.this.getApplicationContext(), new String[]{file.toString()}, null, new MediaScanCompletedListener(this));
            if (interstitialAd.isLoaded()) {
                showAdvertisementDialog();
                new Handler().postDelayed(new AdDismissRunnable(this), 2000);
            } else {
                Intent intent = new Intent(ImageEditingActivity.this.getApplicationContext(), ShareActivity.class);
                intent.putExtra("path", file.getAbsolutePath());
                ImageEditingActivity.this.startActivity(intent);
            }
            interstitialAd.setAdListener(new AdClosedListener(this, file));
        }
    }

    /**
     * Moves, scales and rotates an ImageView through its image matrix. mode 1 is a one-finger
     * drag, mode 2 a two-finger zoom and rotate, and 0 is idle. savedMatrix is a snapshot taken at
     * gesture start, and each move rebuilds matrix from it. Changes therefore don't compound from
     * event to event.
     */
    public class ImageTouchListener implements View.OnTouchListener {
        private Context context;
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        private int mode = 0;
        private PointF startPoint = new PointF();
        private PointF midPoint = new PointF();
        private float oldDist = 1.0f;
        private float startRotation = 0.0f;
        private float currentRotation = 0.0f;
        private float[] pointerCoords = null;
        private ImageView imageView;

        public ImageTouchListener(Context context) {
            this.context = context;
        }

        /**
         * Returns the angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0.
         * Pointers at (0,0) and (10,10) give -135.
         */
        private float rotation(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
        }

        /**
         * Straight-line distance between the first two pointers. Pointers at (0,0) and (30,40)
         * give 50.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * The midpoint of the first two pointers becomes the fixed pivot for scaling during the
         * gesture.
         */
        private void calculateMidPoint(PointF point, MotionEvent event) {
            point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        }

        @SuppressLint("WrongConstant")
        public boolean onTouch(View v, MotionEvent event) {
            imageView = (ImageView) v;
            // Every event forces MATRIX scale type, so setImageMatrix at the end actually takes
            // effect.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            float scale;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // A first finger snapshots the matrix and start point and enters drag mode.
                // pointerCoords is cleared so that rotation waits for a second finger.
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    startPoint.set(event.getX(), event.getY());
                    mode = 1;
                    pointerCoords = null;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        matrix.set(savedMatrix);
                        // Offsets are measured from the touch-down point. A finger moving from
                        // (100,100) to (130,90) translates the snapshot by (30,-10).
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if (mode == 2 && event.getPointerCount() == 2) {
                        float newDist = spacing(event);
                        matrix.set(savedMatrix);
                        // Example: fingers that started 100 px apart and are now 150 px apart
                        // scale the snapshot by 1.5 about the stored midpoint. A spacing of 10 px
                        // or less skips scaling.
                        if (newDist > 10.0f) {
                            scale = newDist / oldDist;
                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords != null) {
                            currentRotation = rotation(event);
                            float degrees = currentRotation - startRotation;
                            // Rotates by the change in finger angle since the second finger
                            // landed, around the view's center rather than the finger midpoint. A
                            // start angle of 10° and a current angle of 40° rotate the image by
                            // 30°.
                            matrix.postRotate(degrees, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                        }
                    }
                    break;
                // Zoom mode starts only when the fingers are more than 10 px apart. The
                // coordinates and start angle are recorded either way, and rotation is applied
                // only once mode is 2.
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    if (oldDist > 10.0f) {
                        savedMatrix.set(matrix);
                        calculateMidPoint(midPoint, event);
                        mode = 2;
                    }
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    startRotation = rotation(event);
                    break;
                // Lifting either of two fingers returns to idle, so the remaining finger does not
                // drag until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    mode = 0;
                    pointerCoords = null;
                    break;
            }
            // The matrix is reapplied on every event. Returning true claims the whole gesture, so
            // later events keep coming to this listener.
            imageView.setImageMatrix(matrix);
            return true;
        }
    }

    /**
     * Keeps pages and titles in two parallel lists filled together by addFragment, so the same
     * index reads a page and its title. The titles passed in setupViewPager are null, so tabs get
     * no text from here.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * The list order defines the indices that switchMenu receives: Edit 0, Bg 1, Text 2, Sticker
     * 3, Filter 4.
     */
    public static ArrayList<ToolItem> buildMenuItems() {
        ArrayList<ToolItem> menuItems = new ArrayList<>();
        menuItems.add(new ToolItem(R.drawable.edit_xml, "Edit"));
        menuItems.add(new ToolItem(R.drawable.bg_btn, "Bg"));
        menuItems.add(new ToolItem(R.drawable.tag_xml, "Text"));
        menuItems.add(new ToolItem(R.drawable.sticker_xml, "Sticker"));
        menuItems.add(new ToolItem(R.drawable.effect_xml, "Filter"));
        return menuItems;
    }

    /**
     * Adds six sticker pages in the same order as the icons that setupTabIcons assigns to tabs 0
     * to 5.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Add fragments for each Sticker type
        adapter.addFragment(new EmojiStickerFragment(), null);
        adapter.addFragment(new AnimalStickerFragment(), null);
        adapter.addFragment(new LoveStickerFragment(), null);
        adapter.addFragment(new BirthdayStickerFragment(), null);
        adapter.addFragment(new BoomStickerFragment(), null);
        adapter.addFragment(new NumberStickerFragment(), null);

        viewPager.setAdapter(adapter);
    }


}
