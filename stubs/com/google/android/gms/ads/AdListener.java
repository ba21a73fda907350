// Stand-in for the ad service's listener: a() is the callback after an ad was shown.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }
}
