/*
 * Starts the MyCreation activity from the main screen with an explicit intent built on the
 * MainActivity context; no extras are passed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import research.visulizations.manhairstyle.activity.MainActivity;
import research.visulizations.manhairstyle.activity.MyCreation;

public class CreationClickListener implements View.OnClickListener {
    public MainActivity activity;

    public CreationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MyCreation.class));
    }
}
