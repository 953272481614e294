package sdk.common;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * A null object is ignored; a JSONException is printed and swallowed.
     */
    public static void putJson(JSONObject object,String key,Object val) {
        if(object == null) {
            return;
        }
        try {
            object.put(key,val);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
