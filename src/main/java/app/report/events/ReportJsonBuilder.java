/*
 * Builds report upload strings that wrap one or more event JSON objects in a dataList array. The
 * array sits inside an envelope holding a cluster name, a session id used as deviceId, a model
 * name and the build time in milliseconds. loadUserName reads a user name by reflection when the
 * login class is present. Each public method returns "" on failure instead of throwing.
 */
package app.report.events;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import com.netease.epay.sdk.datac.soldier.SoldierManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJsonBuilder {
    /**
     * Reflection avoids a compile-time dependency on the login library; the static method is
     * invoked with a null receiver, and a missing class, a missing method or a non-String result
     * gives "".
     */
    public static String loadUserName() {
        try {
            Class<?> neconfigClass = Class.forName("com.netease.loginapi.NEConfig");
            Method getUserNameMethod = neconfigClass.getMethod("getUserName");
            Object userName = getUserNameMethod.invoke(null);
            if (userName instanceof String) {
                return (String) userName;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    /**
     * Each string must parse as a JSON object; one malformed entry, or a null list, makes the
     * whole batch return "", and an empty list gives an envelope with an empty dataList.
     */
    public static String buildBatchPayload(List<String> evList) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (String ev : evList) {
                jsonArray.put(new JSONObject(ev));
            }
            return buildPayload(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String buildPayload(JSONArray jsonArray) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("clusterName", "epay-app-online");
        jSONObject.put("deviceId", SoldierManager.getSessionId());
        jSONObject.put("modelName", "wybSDKEventModel");
        // The timestamp is the time the payload is built, not the time of any event.
        jSONObject.put("timestamp", System.currentTimeMillis());
        jSONObject.put("dataList", jsonArray);
        return jSONObject.toString();
    }

    /**
     * Wraps a single event in a one-element array so it shares the batch envelope format.
     */
    public static String buildSinglePayload(JSONObject jSONObject) {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jSONObject);
            return buildPayload(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
