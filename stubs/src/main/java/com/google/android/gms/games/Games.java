package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play Games (play-services-games is not served here). It keeps in memory,
 * and logs (tag Games), the best score of each leaderboard, the unlocked achievements and each
 * event's total; its screens are intents that name the screen asked for.
 */
public final class Games {
    public static final String TAG = "Games";
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final PlayersApi Players = new PlayersApi();
    public static final Events Events = new Events();
    public static final Quests Quests = new Quests();

    public static final class LeaderboardsApi {
        public final Map<String, Long> bestScores = new HashMap<String, Long>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            // Here a higher score always counts as better, whereas Play Games keeps the lower
            // score for leaderboards ranked smallest first.
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
            Log.i(TAG, "score " + score + " on " + leaderboardId + ", best " + bestScores.get(leaderboardId));
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static final class AchievementsApi {
        public final Set<String> unlocked = new LinkedHashSet<String>();

        public void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
            Log.i(TAG, "unlocked " + achievementId);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class PlayersApi {
        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player("Local player") : null;
        }
    }
}
