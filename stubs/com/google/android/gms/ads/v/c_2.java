// Stand-in for the ads library's initialization listener of MobileAds.initialize.
package com.google.android.gms.ads.v;

public interface c_2 {
    void a(b_2 status);
}
