/*
 * Keeps server-supplied key/value strings in a local table and looks them up by key, returning a
 * caller default when absent. saveOnlineStrings replaces the whole table with the entries in a
 * response's data.list. query reads through the lazily created singleton, and the error and room
 * helpers build keys and pass them to it.
 */
package app.state3;

import android.content.Context;

import com.netease.cc.common.dbutils.OnlineStringDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.database.common.OnlineString;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineStringCache {
    private Context context = null;

    private static OnlineStringCache instance;

    public static OnlineStringCache getInstance(){
        if (instance == null)
            instance = new OnlineStringCache();

        return instance;
    }

    public void setContext(Context ctx){
        this.context = ctx.getApplicationContext();
    }

    /**
     * A missing data or list throws before deleteAll and leaves the table intact; an item lacking
     * key or value throws after it, returning false with the old rows already deleted; an empty
     * list clears the table and still returns true.
     */
    public boolean saveOnlineStrings(Context ctx, JSONObject obj){
        if (this.context == null)
            this.context = ctx.getApplicationContext();

        long t1 = System.currentTimeMillis();

        try {
            JSONObject data = obj.getJSONObject("data");
            JSONArray array = data.getJSONArray("list");
            OnlineStringDbUtil.deleteAll();
            if (array != null && array.length() > 0) {
                List<OnlineString> dbList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj1 = array.getJSONObject(i);

                    OnlineString string = new OnlineString();
                    string.setKey(obj1.getString("key"));
                    string.setValue(obj1.getString("value"));
                    // Update time is stored in seconds, not milliseconds.
                    string.setUpdateTime(System.currentTimeMillis() / 1000);

                    dbList.add(string);
                }

                OnlineStringDbUtil.insertInTx(dbList);

                long t2 = System.currentTimeMillis();

                Logger.info("OnlineString", String.format(Locale.getDefault(), "insert count:%d, take:%d(ms).", array.length(), t2-t1));
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    public static String query(String key, String defVal){
        return OnlineStringCache.getInstance().queryFromDb(key, defVal);
    }

    private String queryFromDb(String key, String defVal){
        return OnlineStringDbUtil.queryString(key, defVal);
    }

    // 参数只取低16位参与拼接key
    public static String getErrorText(int serverId, int serverId2, int code, String defVal) {
        // Masking keeps the low 16 bits, so a negative id turns positive: serverId -1, serverId2
        // 7, code 3 gives key error_65535_7_3.
        int serverId_1 = serverId & 0xFFFF;
        int serverId_2 = serverId2 & 0xFFFF;
        String key = "error_" + serverId_1 + "_" + serverId_2 + "_" + code;

        return OnlineStringCache.query(key, defVal);
    }

    // 参数原样参与拼接key
    public static String getErrorTextPlain(int serverId, int serverId2, int code, String defVal) {
        // Same key shape without masking: -1, 7, 3 gives error_-1_7_3, so the two helpers match
        // different stored rows for negative or large ids.
        String key = "error_" + serverId + "_" + serverId2 + "_" + code;

        return OnlineStringCache.query(key, defVal);
    }

    public static String getEnterRoomFailedText(int rt, String defVal){
        String key = "enter_room_failed_jump_"+rt;
        return OnlineStringCache.query(key, defVal);
    }

}
