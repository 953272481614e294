/*
 * Lazily created singleton that sends three kinds of TCP message through TCPClient, all using the
 * number pair 41160 with a second value of 10, 11 or 12. The request and cancel messages carry an
 * empty JsonData. The content message nests chat data under "content" and the six face arguments
 * under "game_bun_face".
 */
package app.tcp.shout;

import android.content.Context;

import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.services.global.GlobalService;

import org.json.JSONException;
import org.json.JSONObject;

import app.component.ServiceRegistry;
import app.ui.common.AppContext2;

public class GameBunShoutSender {
    /**
     * Static and set only by the private constructor, so it holds the application context passed
     * from getInstance.
     */
    private static Context appContext = null;
    private static GameBunShoutSender instance = null;

    private GameBunShoutSender(Context context) {
        appContext = context;
    }

    public static GameBunShoutSender getInstance() {
        // The instance is created on the first call using the application context and reused
        // afterwards.
        if (instance == null) {
            instance = new GameBunShoutSender(AppContext2.getApplication());
        }
        return instance;
    }

    public void sendGameBunShoutRequest() {
        JsonData jsonData = JsonData.obtain();
        // Request and content pass true as the first boolean while cancel passes false. The second
        // boolean is false in all three.
        TCPClient.getInstance(appContext).send(41160, 10, 41160, 10,
                jsonData, true, false);
    }

    public void sendGameBunShoutCancel() {
        JsonData jsonData = JsonData.obtain();
        TCPClient.getInstance(appContext).send(41160, 12, 41160, 12,
                jsonData, false, false);
    }

    public void sendGameBunShoutContent(int id, String text, String icon,
                                        String mobile_face, String web_face, String pc_face) {
        JsonData jsonData2 = JsonData.obtain();
        try {
            JsonData chatJson = JsonData.obtain();
            GlobalService iService = ServiceRegistry.getService(
                    GlobalService.class
            );
            // If no GlobalService is registered, this step is skipped. The message still goes out
            // with chatJson holding only the role under "146".
            if (iService != null) {
                iService.sendJsonData(chatJson, text, true, false);
            }
            chatJson.mJsonData.put("146", RoomRoleController.getInstance().getRole());
            // The chat object is nested as-is under "content", beside the separate "game_bun_face"
            // object built below.
            jsonData2.mJsonData.put("content", chatJson.mJsonData);
            JSONObject gameBunFaceObj = new JSONObject();
            gameBunFaceObj.put("id", id);
            gameBunFaceObj.put("text", text);
            gameBunFaceObj.put("icon", icon);
            gameBunFaceObj.put("mobile_face", mobile_face);
            gameBunFaceObj.put("web_face", web_face);
            gameBunFaceObj.put("pc_face", pc_face);
            jsonData2.mJsonData.put("game_bun_face", gameBunFaceObj);
            TCPClient.getInstance(appContext).send(41160, 11, 41160, 11,
                    jsonData2, true, false);
        } catch (JSONException e2) {
            Logger.error("GameBunShoutTcp", "sendGameBunShoutContent error", e2);

        }
    }

}
