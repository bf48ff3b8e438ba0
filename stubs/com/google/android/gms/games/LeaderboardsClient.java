// Stand-in for the games service's leaderboards client, with no network. getLeaderboardIntent(id)
// is a task with the Intent that opens the leaderboard screen (action
// "com.google.android.gms.games.SHOW_LEADERBOARD", extra "leaderboardId"); submitScore(id, score)
// submits a score. Each leaderboard keeps the best score it received for the rest of the process,
// which a test reads with best(id) and clears with clear().
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    private static final Map<String, Long> BEST = new HashMap<>();

    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId);
        return new Task<>(intent, null);
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (BEST) {
            // Keeps the higher score, as on a larger-is-better board; the service's boards can
            // also rank smaller scores first.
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
