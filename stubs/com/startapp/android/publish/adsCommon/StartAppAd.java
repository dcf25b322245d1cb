package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad service, which is not rebuilt here: it shows no ad.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /**
     * Shows nothing, unlike StartApp, which shows an ad.
     */
    public void showAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
