package team;

import org.json.JSONObject;

/**
 * Keeps the request of a page that enters a team room and asks for the team to be published
 * there (roomId, channelId, motive and the team's fields), until the room takes it.
 */
public final class TeamAutoPublishHelper {

    private static JSONObject pendingPublish;

    private TeamAutoPublishHelper() {
    }

    public static synchronized void saveAutoPublish(JSONObject request) {
        pendingPublish = request;
    }
}
