/*
 * Offers one shared Gson instance and parser. Both parse methods report failures and return null
 * instead of throwing, so callers must check for null.
 */
package app.util4;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonUtils {

    private static Gson gson = new Gson();
    private static JsonParser jsonParser = new JsonParser();
    private JsonUtils(){
    }

    public static Gson getGson(){
        return gson;
    }

    public static JsonObject parseJsonObject(String json){
        try{
            // Fails, and so returns null, for input that is not a JSON object, including arrays.
            return jsonParser.parse(json).getAsJsonObject();
        }catch (Exception e){
            ErrorReporter.report(e, "EP01D3");
            return null;
        }
    }

    public static <T> T fromJson2(String json, Class<T> classOfT) {
        try{
            return getGson().fromJson(json, classOfT);
        }catch(Exception e){
            ErrorReporter.report(e, "EP01D2");
            return null;
        }
    }

}
