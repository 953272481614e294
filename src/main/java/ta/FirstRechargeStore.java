package ta;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.kv.KVUtils;

/**
 * The first-recharge prefs (the same "first_recharge" store the union pay tip uses). A first
 * recharge recorded under the success key blocks the first-recharge entry; FirstRechargeViewModel
 * listens for writes to that key and re-evaluates what it shows.
 */
public class FirstRechargeStore {

    public static final String KEY_FIRST_RECHARGE_SUCCESS = "_is_first_recharge_success";

    private final SharedPreferences preferences;
    private boolean blocked;

    /**
     * Keeps blocked in step with the success key until release.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    if (KEY_FIRST_RECHARGE_SUCCESS.equals(key)) {
                        blocked = sharedPreferences.getBoolean(KEY_FIRST_RECHARGE_SUCCESS, false);
                    }
                }
            };

    public FirstRechargeStore(Context context) {
        preferences = KVUtils.getSharedPref("first_recharge");
        blocked = preferences.getBoolean(KEY_FIRST_RECHARGE_SUCCESS, false);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void release() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
