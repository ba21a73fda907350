// Stand-in for the ad service's listener: onAdOpened is the callback when an ad is shown.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdOpened() {
    }
}
