/*
 * Passes its MainActivity to the static MainActivity.launchCamera when the camera button is
 * tapped.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.MainActivity;

public class CameraClickListener implements View.OnClickListener {
    public MainActivity activity;

    public CameraClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.launchCamera(activity);
    }
}
