/*
 * Stand-in for the Play Games leaderboards: scores are kept in memory under their leaderboard id,
 * and the leaderboards screen is an intent that nothing on this host answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static final class LeaderboardsApi {

		/** Every score submitted, by leaderboard id. */
		public final Map<String, List<Long>> scores = new HashMap<>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}
}
