// Stand-in for the ads library's reward of a watched rewarded video; the app reads nothing from it.
package com.google.android.gms.ads.reward;

public final class RewardItem {
    RewardItem() {
    }
}
