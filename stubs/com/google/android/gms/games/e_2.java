// Stand-in for the games service's leaderboards client, with no network. p(id) is a task with the
// Intent that opens the leaderboard screen (action "com.google.android.gms.games.SHOW_LEADERBOARD",
// extra "leaderboardId"); q(id, score) submits a score. Each leaderboard keeps the best score it
// received for the rest of the process, which a test reads with best(id) and clears with clear().
package com.google.android.gms.games;

import android.content.Intent;

import b.a.b.a.h.g;

import java.util.HashMap;
import java.util.Map;

public final class e_2 {
    private static final Map<String, Long> BEST = new HashMap<>();

    e_2() {
    }

    public g<Intent> p(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId);
        return new g<>(intent, null);
    }

    public void q(String leaderboardId, long score) {
        synchronized (BEST) {
            BEST.merge(leaderboardId, score, Math::max);
        }
    }

    /** For tests: the best score the leaderboard received, or 0. */
    public static long best(String leaderboardId) {
        synchronized (BEST) {
            return BEST.getOrDefault(leaderboardId, 0L);
        }
    }

    /** For tests: forgets every score. */
    public static void clear() {
        synchronized (BEST) {
            BEST.clear();
        }
    }
}
