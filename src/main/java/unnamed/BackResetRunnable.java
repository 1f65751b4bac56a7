package unnamed;

import research.visulizations.manhairstyle.activity.MainActivity;

/** Two seconds after the first back press, a back press asks again before the app exits. */
public class BackResetRunnable implements Runnable {
    public MainActivity activity;

    public BackResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doubleBackToExitPressedOnce = false;
    }
}
