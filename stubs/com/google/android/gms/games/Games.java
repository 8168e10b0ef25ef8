/*
 * Stand-in for Google Play services' Games (com.google.android.gms.games), a service that is not
 * rebuilt here: while a client is connected with Games.API, the achievements it unlocks and the best
 * score it submits to each leaderboard are kept for that client, and the screens list them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Games {

	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	/** Disconnects the client and forgets the device's default account. */
	public static void signOut(GoogleApiClient client) {
		GoogleApiClient.setDefaultAccountName(null);
		client.disconnect();
	}

	public static final class Achievements {
		private static final Map<GoogleApiClient, Set<String>> unlocked = new WeakHashMap<GoogleApiClient, Set<String>>();

		public static void unlock(GoogleApiClient client, String id) {
			if (client.hasConnectedApi(API)) {
				if (!unlocked.containsKey(client)) {
					unlocked.put(client, new LinkedHashSet<String>());
				}
				unlocked.get(client).add(id);
			}
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			Set<String> ids = unlocked.get(client);
			return GamesActivity.intent(client.getContext(), "Achievements",
					ids == null ? new ArrayList<String>() : new ArrayList<String>(ids));
		}
	}

	public static final class Leaderboards {
		private static final Map<GoogleApiClient, Map<String, Long>> best = new WeakHashMap<GoogleApiClient, Map<String, Long>>();

		public static void submitScore(GoogleApiClient client, String id, long score) {
			if (client.hasConnectedApi(API)) {
				if (!best.containsKey(client)) {
					best.put(client, new LinkedHashMap<String, Long>());
				}
				Long old = best.get(client).get(id);
				// A higher score always wins here; a Play Games leaderboard may be set so lower is
				// better.
				if (old == null || score > old) {
					best.get(client).put(id, score);
				}
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			ArrayList<String> lines = new ArrayList<String>();
			if (best.containsKey(client)) {
				for (Map.Entry<String, Long> entry : best.get(client).entrySet()) {
					lines.add(entry.getKey() + ": " + entry.getValue());
				}
			}
			return GamesActivity.intent(client.getContext(), "Leaderboards", lines);
		}
	}
}
