// Stand-in for the ads library's entry point, with no network: initialize tells its listener on
// the main looper after the call returns; each call of getRewardedVideoAdInstance gives the
// calling screen its own rewarded video.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.v.b_2;
import com.google.android.gms.ads.v.c_2;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
