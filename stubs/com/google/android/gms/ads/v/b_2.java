// Stand-in for the ads library's initialization status, handed to the c_2 listener of
// MobileAds.initialize.
package com.google.android.gms.ads.v;

public final class b_2 {
}
