/*
 * Front end for Gson parsing that behaves differently in debug and release. Each parse first tries
 * a plain Gson. On failure it logs the error and the input; in debug mode it shows a toast and
 * rethrows. Otherwise it retries with a lenient JsonReader and a Gson carrying the
 * PrimitiveAdapters factories, reports the retry's outcome to the ErrorListener, and returns the
 * retried result. If the retry also fails, the original exception is thrown. The list and org.json
 * overloads all funnel into parseType or parseObject(String, Class).
 */
package com.netease.cc.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import app.ui.common.AppContext2;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gson.PrimitiveAdapters;
import com.netease.cc.util.ToastUtil;

import java.io.Serializable;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonModel implements Serializable {

    private static final String ERROR_WARM_STRING = "解析失败";

    /**
     * Defaults to false, so the lenient retry is used until init(true) is called.
     */
    private static transient boolean sDebugSwitch = false;

    /**
     * One static listener: setListener replaces any earlier one, and null stops the reports.
     */
    private static ErrorListener mErrorListener;

    public interface ErrorListener {
        /**
         * @param result 默认解析失败后，使用宽松模式再次解析的结果
         * @param modelTAG 数据结构的类型描述
         */
        void onParseResult(boolean result, String modelTAG);
    }

    public static void init(boolean isDebug) {
        sDebugSwitch = isDebug;
    }

    /**
     * 默认解析失败时会以宽松模式再次解析，结果通过该监听回调
     */
    public static void setListener(ErrorListener mListener){
        mErrorListener = mListener;
    }

    /**
     * Describes ArrayList<type> to Gson, because a plain Class cannot carry the element type. The
     * null owner marks a top-level type.
     */
    public static class ListParameterizedType implements ParameterizedType, Serializable {
        private Type type;

        private ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] { type };
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }

    @SuppressLint("GsonLint")
    public static <T> T parseType(String json, Type type) throws JsonSyntaxException {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            if (sDebugSwitch) {
                debugToast(type + ERROR_WARM_STRING + "\n\n" + e);
            }
            Logger.error(TAG, e.toString());
            Logger.warn(TAG, json);
            // The retry runs only with the debug switch off. In debug the first failure surfaces
            // right away after the toast.
            if (!sDebugSwitch) {
                try {
                    StringReader stringReader = new StringReader(json);
                    JsonReader jsonReader = new JsonReader(stringReader);
                    jsonReader.setLenient(true);
                    Gson gson = createGsonWithSelfDefinedAdapters();
                    Object result = gson.fromJson(jsonReader, type);
                    if (mErrorListener != null) {
                        mErrorListener.onParseResult(true, type.toString());
                    }
                    return (T) result;
                } catch (Exception e2) {
                    Logger.warn(TAG, "second time parse " + type + " error " + e2);
                    if (mErrorListener != null) {
                        mErrorListener.onParseResult(false, type.toString());
                    }
                }
            }
            // Reached when the retry failed or was skipped, and rethrows the first parse's
            // exception, not the retry's.
            throw e;
        }
    }

    @SuppressLint("GsonLint")
    public static <T extends Serializable> T parseObject(String json, Class<T> class2) throws JsonSyntaxException {
        try {
            return new Gson().fromJson(json, class2);
        } catch (Exception e) {
            if (sDebugSwitch) {
                // Because of operator precedence, a null class gives an empty toast. Otherwise the
                // text is the simple name followed by the failure text and the exception.
                debugToast((class2 == null) ? "" : class2.getSimpleName() + ERROR_WARM_STRING
                        + "\n\n" + e);
            }
            Logger.error(TAG, e.toString());
            Logger.warn(TAG, json);
            if (!sDebugSwitch) {
                try {
                    StringReader stringReader = new StringReader(json);
                    JsonReader jsonReader = new JsonReader(stringReader);
                    jsonReader.setLenient(true);
                    Gson gson = createGsonWithSelfDefinedAdapters();
                    T result = gson.fromJson(jsonReader, class2);
                    Logger.info("[GsonParse]", "再解成功 ");
                    if (mErrorListener != null) {
                        mErrorListener.onParseResult(true, "" + class2);
                    }
                    return result;
                } catch (Exception e2) {
                    Logger.warn(TAG, "second time parse " + class2 + " error " + e2);
                    Logger.info("[GsonParse]", "再解不成功 ");
                    if (mErrorListener != null) {
                        mErrorListener.onParseResult(false, "" + class2);
                    }
                }
            }
            throw e;
        }
    }

    /**
     * Parses a JSON array into an ArrayList of class2 through parseType, so it shares the same
     * retry and listener behaviour.
     */
    public static <T extends Serializable> List<T> parseArray(String json, Class<T> class2) throws JsonSyntaxException {
        Type type = new ListParameterizedType(class2);
        List result = parseType(json, type);
        return result;
    }

    @Nullable
    public static <T extends Serializable> T parseObject(JSONObject jsonObject, Class<T> class2) throws JsonSyntaxException {
        if (jsonObject == null) {
            return null;
        }
        String json = jsonObject.toString();
        T result = parseObject(json, class2);
        return result;
    }

    /**
     * A null JSONArray returns an empty list that cannot be modified, rather than null.
     */
    public static <T extends Serializable> List<T> parseArray(JSONArray jsonArray, Class<T> class2) throws JsonSyntaxException {
        if (jsonArray == null) {
            return Collections.emptyList();
        }
        String json = jsonArray.toString();
        List result = parseArray(json, class2);
        return result;
    }

    /**
     * Builds a new Gson on each call with the PrimitiveAdapters factories, which is used only for
     * the lenient retry.
     */
    public static Gson createGsonWithSelfDefinedAdapters() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(PrimitiveAdapters.booleanFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.byteFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.doubleFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.floatFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.intFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.longFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.numberFactory)
                .registerTypeAdapterFactory(PrimitiveAdapters.shortFactory).create();
        return gson;
    }

    public static final String TAG = "JsonModel";

    /**
     * Shows the message directly when already on the main looper, and otherwise posts it through a
     * main-thread Handler. Failures in either place are only logged.
     */
    private static void debugToast(final String message) {
        if (!sDebugSwitch) {
            return;
        }
        try {
            final Context context = AppContext2.getContext();
            Looper myLooper = Looper.myLooper();
            Looper mainLooper = context.getMainLooper();
            if (myLooper == mainLooper) {
                ToastUtil.show(context, message, 1);
                return;
            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        ToastUtil.show(context, message, 1);
                    } catch(Exception e) {
                        Logger.error(TAG, e.toString());
                    }
                }
            };
            mainHandler.post(runnable);
        } catch (Exception e2) {
            Logger.error(TAG, e2.toString());
        }
    }
}
