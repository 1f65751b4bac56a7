// Stand-in for the ad SDK's full-screen ad (not served by any registry here). There is no ad
// server, so nothing ever loads and isLoaded() is false; only a test's own call to setLoaded may
// say otherwise. show() of a loaded stand-in shows no ad and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** For tests only. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onAdClosed();
        }
    }
}
