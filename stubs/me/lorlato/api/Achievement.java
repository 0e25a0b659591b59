// Stand-in for the rewards SDK's achievement model.
package me.lorlato.api;

import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's achievement model: one row of the session reply's
 * "achievements".
 */
final class Achievement {
    final String id;
    /** Already unlocked by this player: unlockAchievement then asks the server nothing. */
    final boolean unlocked;

    Achievement(JSONObject json) {
        id = json.optString("id");
        unlocked = json.optBoolean("unlocked");
    }
}
