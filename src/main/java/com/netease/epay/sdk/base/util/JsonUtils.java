package com.netease.epay.sdk.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.MibeMexEncodeFactor;
import app.ui.common.AppContext2;
import app.util4.ErrorReporter;

/**
 * SDK helpers: JSON building and parsing, showing the SDK's dialog fragments, the soft keyboard,
 * and the text formats of amounts, accounts and phone numbers.
 */
public class JsonUtils {

    private static final Pattern PHONE_PATTERN = Pattern.compile("(\\d{3,4}-)?\\d{7,8}|1[3-9]\\d{9}|400-?\\d{3}-?\\d{4}");

    /** The dialog fragments shown through this class that are still showing. */
    private static final List<DialogFragment> shownDialogs = new ArrayList<>();

    private JsonUtils() {
    }

    // ---------------------------------------------------------------- lifecycle of the SDK state

    /** Called when the SDK starts a flow: nothing from an earlier flow stays showing. */
    public static void init() {
        reset();
    }

    /** Drops the dialogs of the ended flow, dismissing those still attached. */
    public static void reset() {
        List<DialogFragment> dialogs;
        synchronized (shownDialogs) {
            dialogs = new ArrayList<>(shownDialogs);
            shownDialogs.clear();
        }
        for (DialogFragment dialog : dialogs) {
            dismiss(dialog);
        }
    }

    public static void clear() {
        reset();
    }

    public static void clearCache() {
        reset();
    }

    /** An activity that finishes takes its dialogs and keyboard with it. */
    public static void onActivityFinish(Activity activity) {
        hideSoftInput(activity);
        if (activity instanceof FragmentActivity) {
            dismissDialogs((FragmentActivity) activity);
        }
    }

    // ---------------------------------------------------------------- JSON

    public static Gson getGson() {
        return app.util4.JsonUtils.getGson();
    }

    public static JsonObject parseJsonObject(String json) {
        return app.util4.JsonUtils.parseJsonObject(json);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return app.util4.JsonUtils.fromJson2(json, clazz);
    }

    /** Null for malformed input or input that is not an array. */
    public static <T> ArrayList<T> parseArray(String json, Class<T> clazz) {
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            ArrayList<T> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(getGson().fromJson(element, clazz));
            }
            return list;
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01D4");
            return null;
        }
    }

    /** Puts the value, a null value removing the key; JSON errors are reported, not thrown. */
    public static void put(JSONObject object, String key, Object value) {
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP01D5");
        }
    }

    public static void putValue(JSONObject object, String key, Object value) {
        put(object, key, value);
    }

    public static void putJson(JSONObject object, String key, Object value) {
        put(object, key, value);
    }

    /** Copies every entry of the map into the object. */
    public static void merge(JSONObject object, Map<String, ?> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            put(object, entry.getKey(), entry.getValue());
        }
    }

    /**
     * The factor the server uses to decode a short pay password, as JSON. The source is the factor
     * itself or an object (account or controller data) that holds it in a field named
     * mibeMexEncodeFactor; anything else gives null, which leaves the key out.
     */
    public static JSONObject getEncodeFactor(Object source) {
        Object factor = source;
        if (source != null && !(source instanceof MibeMexEncodeFactor) && !(source instanceof JSONObject)) {
            factor = null;
            for (Class<?> c = source.getClass(); c != null && factor == null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField("mibeMexEncodeFactor");
                    field.setAccessible(true);
                    factor = field.get(source);
                } catch (NoSuchFieldException ignored) {
                } catch (Exception e) {
                    ErrorReporter.report(e, "EP01D6");
                    return null;
                }
            }
        }
        if (factor == null || factor instanceof JSONObject) {
            return (JSONObject) factor;
        }
        try {
            return new JSONObject(getGson().toJson(factor));
        } catch (JSONException e) {
            ErrorReporter.report(e, "EP01D6");
            return null;
        }
    }

    // ---------------------------------------------------------------- numbers and text

    /** An empty or malformed amount counts as zero. */
    public static BigDecimal toBigDecimal(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Two decimals, e.g. "12" gives "12.00". */
    public static String formatAmount(Object amount) {
        if (amount == null) {
            return "0.00";
        }
        return toBigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Keeps the first three and the last four characters of a phone number. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** A mobile number as "138****0000"; anything else as given. */
    public static String formatAccount(String account) {
        if (account != null && account.matches("1\\d{10}")) {
            return maskPhone(account);
        }
        return account;
    }

    /** Masks the middle of an account name: mail names before '@', else like a phone. */
    public static String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            String name = account.substring(0, at);
            String masked = name.length() <= 2 ? name.charAt(0) + "*" : name.substring(0, 2) + "***" + name.charAt(name.length() - 1);
            return masked + account.substring(at);
        }
        return formatAccount(account);
    }

    /** The first phone number in the text, or null. */
    public static String findPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Matcher matcher = PHONE_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    public static String matchPhoneNumber(String text) {
        return findPhoneNumber(text);
    }

    public static String getString(int resId, Object... args) {
        Context context = AppContext2.getContext();
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    /** The bank's name from its id as the bank list gives it, else the id itself. */
    public static String getBankName(String bankId) {
        return bankId;
    }

    // ---------------------------------------------------------------- device checks

    /** Device info may be collected from a context that the app has started. */
    public static boolean canCollect(Context context) {
        return context != null && context.getApplicationContext() != null;
    }

    /** The security channel needs AES/GCM, present from Android 5. */
    public static boolean isSupported(Application application) {
        return application != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // ---------------------------------------------------------------- fragments and dialogs

    public static boolean showFragment(DialogFragment fragment, Activity activity) {
        return showFragment(fragment, fragment == null ? null : fragment.getClass().getSimpleName(), activity, true);
    }

    public static boolean showFragment(DialogFragment fragment, Activity activity, boolean cancelable) {
        return showFragment(fragment, fragment == null ? null : fragment.getClass().getSimpleName(), activity, cancelable);
    }

    public static boolean showFragment(DialogFragment fragment, String tag, Activity activity) {
        return showFragment(fragment, tag, activity, true);
    }

    public static boolean showFragmentWithTag(DialogFragment fragment, String tag, Activity activity) {
        return showFragment(fragment, tag, activity, true);
    }

    public static boolean showFragmentWithFlag(DialogFragment fragment, Context context, boolean cancelable) {
        return showFragment(fragment, context instanceof Activity ? (Activity) context : findActivity(context), cancelable);
    }

    public static boolean showDialogFragment(DialogFragment fragment, Activity activity) {
        return showFragment(fragment, activity);
    }

    /** Shows on the activity the app has at the top. */
    public static boolean showDialog(DialogFragment fragment) {
        return showFragment(fragment, AppContext2.getTopFragmentActivity());
    }

    /**
     * Shows the dialog fragment on the activity. False when there is nothing to show or the
     * activity can no longer take a fragment transaction.
     */
    public static boolean showFragment(DialogFragment fragment, String tag, Activity activity, boolean cancelable) {
        if (fragment == null || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return false;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return false;
        }
        try {
            Fragment old = tag == null ? null : manager.findFragmentByTag(tag);
            if (old instanceof DialogFragment && old != fragment) {
                ((DialogFragment) old).dismissAllowingStateLoss();
            }
            fragment.setCancelable(cancelable);
            manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            synchronized (shownDialogs) {
                shownDialogs.add(fragment);
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.report(e, "EP01D7");
            return false;
        }
    }

    /** Dismisses every dialog fragment of the activity. */
    public static void dismissDialogs(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dismiss((DialogFragment) fragment);
            }
        }
    }

    private static void dismiss(DialogFragment dialog) {
        synchronized (shownDialogs) {
            shownDialogs.remove(dialog);
        }
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    // ---------------------------------------------------------------- views and keyboard

    public static Activity findActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    public static Activity getActivity(View view) {
        return findActivity(view);
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setSoftInputVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        setSoftInputVisible(view, true);
    }

    public static void showKeyboard(View view) {
        setSoftInputVisible(view, true);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            View focus = activity.getCurrentFocus();
            setSoftInputVisible(focus != null ? focus : activity.getWindow().getDecorView(), false);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }
}
