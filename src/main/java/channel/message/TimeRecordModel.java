/*
 * Collects time records per anchor in two copy-on-write lists, adds a record into whichever list
 * the caller passes, and turns a list into JSON. The lists and totalTime are public. reset empties
 * them but keeps cacheKey, which is read from the app version code at construction.
 */
package channel.message;

import com.google.gson.Gson;
import com.netease.cc.activity.channel.common.model.TimeRecordItem;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeRecordModel {
    public List<TimeRecordItem> records = new CopyOnWriteArrayList<>();
    public List<TimeRecordItem> cachedRecords = new CopyOnWriteArrayList<>();
    public String cacheKey;
    public long totalTime;

    public TimeRecordModel() {
        cacheKey = DeviceInfo.getVersionCodeString(AppContext2.getApplication());
    }

    public void mergeRecord(List<TimeRecordItem> targetList, TimeRecordItem item) {
        if (targetList == null || item == null) {
            return;
        }

        // add the time to an existing entry for the same anchor and video type
        for (TimeRecordItem existing : targetList) {
            // An entry with a null or empty anchorUid never matches, and a null item.anchorUid
            // never equals a stored one, so such items are appended.
            if (existing != null && StringUtils.isNotEmpty(existing.anchorUid)) {
                if (existing.anchorUid.equals(item.anchorUid) && existing.videoType == item.videoType) {
                    // For example, a stored time of 30 plus an incoming 20 for the same uid and
                    // videoType leaves 50 in the stored entry, and nothing is added.
                    existing.time += item.time;
                    return;
                }
            }
        }

        targetList.add(new TimeRecordItem(item));
    }

    public JSONArray recordsToJson(List<TimeRecordItem> recordList) {
        JSONArray array = new JSONArray();
        try {
            for (TimeRecordItem item : recordList) {
                if (item == null) {
                    continue;
                }
                array.put(new JSONObject(new Gson().toJson(item)));
            }
        } catch (Exception e) {
            // Any failure, including a null recordList, ends the loop, and the method returns the
            // items converted so far.
            Logger.error("TimeRecordModel", "parseRecordListToStr error", e);
        }
        return array;
    }

    public void reset() {
        totalTime = 0L;
        records.clear();
        cachedRecords.clear();
    }
}
