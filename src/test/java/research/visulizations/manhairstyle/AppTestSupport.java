package research.visulizations.manhairstyle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import research.visulizations.manhairstyle.activity.ImageEditingActivity;
import research.visulizations.manhairstyle.activity.MainActivity;
import unnamed.SelectedImage;

/** What the tests share: a phone with storage and grants, a made photo, the way into the editor. */
public class AppTestSupport {
    /** Mounted storage and granted permissions, as on a phone where the user said yes. */
    public static void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SelectedImage.uri = null;
        // FileProvider keeps the storage roots it saw first; each test has its own storage folder.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ImageEditingActivity.shadowOff = ImageEditingActivity.borderOff = true;
        ImageEditingActivity.insideImageOff = ImageEditingActivity.gradientOff = true;
    }

    /** A photo: left half red, right half blue, a green square in the middle. */
    public static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(width / 3f, height / 3f, width * 2 / 3f, height * 2 / 3f, paint);
        return bitmap;
    }

    public static File write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // exact pixels, whatever the name
        }
        return file;
    }

    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home screen, camera tap, a camera app that writes a 640 x 640 photo and answers OK, then the editor. */
    public static ActivityController<ImageEditingActivity> editorFromCamera() throws Exception {
        phone();
        MainActivity home = home();
        home.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        write(photo(640, 640), new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"));
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent editor = shadowOf(home).getNextStartedActivity();
        while (shadowOf(home).getNextStartedActivity() != null) { // the capture intent: tests see only the editor's
        }
        return Robolectric.buildActivity(ImageEditingActivity.class, editor).setup().visible();
    }

    /** Writes what the activity shows to target/screens/name.png, to be looked at. */
    public static Bitmap screen(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        write(bitmap, new File("target/screens/" + name + ".png"));
        return bitmap;
    }
}
