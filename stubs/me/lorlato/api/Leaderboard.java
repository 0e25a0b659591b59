// Stand-in for the rewards SDK's leaderboard model.
package me.lorlato.api;

import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's leaderboard model: one row of the session reply's
 * "leaderboards".
 */
final class Leaderboard {
    final String id;
    /** Closed to new scores: saveLeaderboard then asks the server nothing. */
    final boolean closed;

    Leaderboard(JSONObject json) {
        id = json.optString("id");
        closed = json.optBoolean("closed");
    }
}
