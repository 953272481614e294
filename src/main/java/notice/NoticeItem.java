/*
 * Parses notice entries from JSON. listFromJson reads an array string and converts each element
 * through fromJson. fromJson requires a string type and a boolean flag, and reads info only when
 * that key is present.
 */
package notice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeItem
{
    public JSONObject json;
    public String type;
    public boolean flag;

    public String info;

    /**
     * Returns null instead of throwing when json is null or type or flag is missing or unreadable.
     * The source object is kept in the json field.
     */
    public static NoticeItem fromJson(JSONObject json)
    {
        try {
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.json = json;

            noticeItem.type = json.getString("type");
            noticeItem.flag = json.getBoolean("flag");

            if (json.has("info")) {
                noticeItem.info = json.getString("info");
            }

            return noticeItem;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null. An unparsable string yields an empty list, and entries that fail
     * fromJson are skipped. A non-object element stops the loop but keeps the items parsed before
     * it.
     */
    public static List<NoticeItem> listFromJson(String jsonString)
    {
        List<NoticeItem> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                NoticeItem item = fromJson(jsonArray.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
