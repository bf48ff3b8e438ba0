// Stand-in for the ads library's entry point, with no network: initialize tells its listener on
// the main looper after the call returns; each call of getRewardedVideoAdInstance gives the
// calling screen its own rewarded video.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new instance per call, where the library hands out one shared RewardedVideoAd.
        return new RewardedVideoAd();
    }
}
