// Stand-in for the ad service's listener (the ad service can't be reached here): the app overrides these
// callbacks. This stand-in never has an ad, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
