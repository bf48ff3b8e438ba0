// Stand-in for the ads library's initialization status, handed to the
// OnInitializationCompleteListener of MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
