/*
 * Sends a tap on the saved images screen's back button to that activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import research.visulizations.manhairstyle.activity.MyCreation;

public class CreationBackClickListener implements View.OnClickListener {
    public MyCreation activity;

    public CreationBackClickListener(MyCreation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
