/*
 * Counts realm query starts per calling site for the current user, and on destroy saves the counts
 * as JSON in a file, sorted by descending count. scheduleReport later reads that file on a
 * background thread, logs every entry, reports up to five entries with at least 50 calls, and
 * empties the file. Counting runs only while the gray-test key matches; that flag is read lazily
 * and read again on each user reset. A login with a different uid and any logout both reset the
 * counters and start time, so saved counts cover one user from startTime to save time. The
 * instance registers with the event bus in init and unregisters in destroy.
 */
package db.realm.check;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.database.util.report.DbReporter;
import com.netease.cc.utils.BitmapFileUtils;

import app.common.GrayTestUtil;
import app.config5.AppConfig2;
import app.ui.common.DateUtils2;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;

import io.realm.Realm;

import executor.BackgroundExecutor;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 数据库高频函数调用统计
 */
public class DbHighFrequencyChecker extends DbChecker implements QueryListener {

    private static final String FILE_NAME = "db_high_frequency_checker.txt";
    // 频次最低值
    private static final int MIN_COUNT = 50;
    // 只记录 top 5
    private static final int MAX_RANK = 5;
    public static final String UID_KEY = "db_high_frequency_checker_uid_key";

    /**
     * A synchronized map, but onQueryStart still does its read-then-put under synchronized(this),
     * so concurrent increments are not lost.
     */
    private Map<String, Integer> counters;
    private long startTime;
    /**
     * "0" is the value set on logout and the default passed to getUid in init.
     */
    private String uid = "0";
    /**
     * Null until first read; resetForUid refreshes it.
     */
    private Boolean enabled;

    public DbHighFrequencyChecker() {
        init();
    }

    @Override
    public boolean isEnabled() {
        if (enabled == null) {
            enabled = readEnabledFlag();
        }
        return enabled;
    }

    private List<Map.Entry<String, Integer>> sortedEntries(Map<String, Integer> map) {
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
        Collections.sort(entryList, (o1, o2) -> compareByCount(o1, o2));
        return entryList;
    }

    private boolean readEnabledFlag() {
        return GrayTestUtil.isGrayKeyMatch(UID_KEY);
    }

    /**
     * Sorts descending: a larger count comes first, so 80 sorts before 30. Equal counts compare as
     * 0, and Collections.sort keeps their existing order.
     */
    private static int compareByCount(Map.Entry o1, Map.Entry o2) {
        if (((Integer) o1.getValue()).equals(o2.getValue())) {
            return 0;
        } else if (((Integer) o1.getValue()).intValue() < ((Integer) o2.getValue())) {
            return 1;
        }
        return -1;
    }

    private static void reportSavedData() {
        String jsonString = BitmapFileUtils.readFile(
                String.format("%s/%s", AppConfig2.dirPath, FILE_NAME));
        if (StringUtils.isEmpty(jsonString)) {
            return;
        }
        JSONObject jsonObject = StringUtils.toJsonObject(jsonString);
        if (jsonObject == null) {
            return;
        }
        JSONArray counters = jsonObject.optJSONArray(COUNTERS_KEY);
        if (counters == null) {
            return;
        }
        int size = counters.length();
        if (size == 0) {
            return;
        }
        // time range
        String timeS = DateUtils2.formatDateTime(jsonObject.optLong(BEGIN_TIME_KEY));
        String timeE = DateUtils2.formatDateTime(jsonObject.optLong(END_TIME_KEY));
        String timeRange = String.format(Locale.getDefault(), "from %s to %s", timeS, timeE);
        // reporting data.
        List<AbstractMap.SimpleEntry<String, Integer>> reportData = new ArrayList<>(MAX_RANK);
        Logger.info("DB_REALM", "* 数据库方法调用次数统计:(%s)\n", timeRange);
        // The saved array is already in descending order, so the first entries reaching MIN_COUNT
        // are the top ones. For example, counts 120, 60 and 40 report the first two and log all
        // three.
        for (int i = 0, rank = 1; i < size; i++, rank++) {
            JSONObject counter = counters.optJSONObject(i);
            String key = counter.optString(KEY_FIELD);
            int value = counter.optInt(VALUE_FIELD);
            if (value >= MIN_COUNT && reportData.size() < MAX_RANK) {
                reportData.add(new AbstractMap.SimpleEntry<String, Integer>(key, value));
            }
            Logger.info("DB_REALM", "%d. %s:%d\n", rank, key, value);
        }
        if (reportData.size() > 0) {
            DbReporter.reportUsage(timeS, timeE, reportData);
        }
        // clear record.
        BitmapFileUtils.writeFile(AppConfig2.dirPath, FILE_NAME, "");
    }

    private static final String BEGIN_TIME_KEY = "beginTime";
    private static final String END_TIME_KEY = "endTime";
    private static final String COUNTERS_KEY = "counters";
    private static final String KEY_FIELD = "k";
    private static final String VALUE_FIELD = "v";

    /**
     * Writes beginTime, endTime and counters as an array of {k, v} objects in list order. If a put
     * throws, whatever was built so far is still written.
     */
    private void saveData(List statData) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonObject.put(BEGIN_TIME_KEY, startTime);
            jsonObject.put(END_TIME_KEY, System.currentTimeMillis());
            int i = 0;

            Iterator iterator = statData.iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                JSONObject jsonEntry = new JSONObject();
                jsonEntry.put(KEY_FIELD, entry.getKey());
                jsonEntry.put(VALUE_FIELD, entry.getValue());
                jsonArray.put(i++, jsonEntry);
            }

            jsonObject.put(COUNTERS_KEY, jsonArray);
        } catch (Exception e) {
            Logger.warn("DB_REALM", "save db high frequency checker data exception!", e);
        }

        Logger.info("DB_REALM", "save %s", FILE_NAME);
        BitmapFileUtils.writeFile(AppConfig2.dirPath, FILE_NAME, jsonObject.toString());
    }

    public static void scheduleReport() {
        BackgroundExecutor.execute(() -> reportSavedData());
    }

    private void resetForUid(String uid) {
        Logger.info("DB_REALM", "reset data when uid change to '%s'.", uid);
        enabled = readEnabledFlag();
        this.uid = uid;
        startTime = System.currentTimeMillis();
        if (counters != null) {
            counters.clear();
        }
    }

    private void saveAsync(final List<Map.Entry<String, Integer>> stat) {
        // An empty count leaves the previously saved file untouched.
        if (CollectionUtils.isNullOrEmpty(stat)) {
            return;
        }
        BackgroundExecutor.execute(() -> saveData(stat));
    }

    @Override
    public void onQueryStart(long startTime, Realm queryRealm) {
        if (!isEnabled()) {
            return;
        }
        if (counters == null) {
            return;
        }
        // The stack walk happens before the lock, so the lock covers only the map update. The
        // first call for a name stores 1, and later calls add 1.
        String queryInvokerName = getInvokerName2(isCommonRealm(queryRealm), false);
        synchronized (this) {
            if (counters == null) {
                return;
            }
            Integer aInteger = counters.containsKey(queryInvokerName) ?
                    counters.get(queryInvokerName) : null;
            int newValue = aInteger != null ? 1 + aInteger : 1;
            counters.put(queryInvokerName, newValue);
        }
    }

    @Override
    public void onQueryEnd(Realm queryRealm) {
    }

    @Override
    public void destroy() {
        if (counters != null) {
            synchronized (this) {
                // Counts are sorted and handed to a background save before the map is cleared.
                saveAsync(sortedEntries(counters));
                counters.clear();
            }
        }
        EventBusRegisterUtil.unregister(this);
    }

    @Override
    public void init() {
        Logger.info("DB_REALM", "DbHighFrequencyChecker init.");
        startTime = System.currentTimeMillis();
        uid = UserConfigAccessor.getUid("0");
        counters = Collections.synchronizedMap(new HashMap<>(50));
        EventBusRegisterUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        String newUid = UserConfigAccessor.getUid();
        // Counts reset only when the uid differs from the tracked one, so a repeat login by the
        // same user keeps its counts.
        if (!uid.equals(newUid)) {
            resetForUid(newUid);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginOutEvent event) {
        resetForUid("0");
    }
}
