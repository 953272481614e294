/*
 * Parses JSON text with android.util.JsonReader into either ID card OCR result objects or plain
 * Java collections. convert with a target class reads only the idCardFrontInfo or idCardBackInfo
 * object into a string map on IdCardFrontResult or IdCardBackResult, and returns null for any
 * other class or on an IOException. handleArray and handleMap recursively turn any JSON value into
 * Lists, HashMaps, Strings, Longs, Doubles, Booleans and nulls, leaving the reader just past the
 * array or object they consumed.
 */
package com.netease.epay.sdk.face.mmodel;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用于自定义 序列号，转换
 */
@Keep
public final class MsonUtil {
    /**
     * 转换为 javabeen 实例
     */
    public static final <T> T convert(String jsonStr, Class<T> clz) {
        JsonReader reader = new JsonReader(new StringReader(jsonStr));
        // Passing true makes the three-argument convert close the reader in its finally block,
        // whether parsing succeeds or fails.
        return convert(reader, clz, true);
    }

    /**
     * 将 JSON 数组解析为集合
     */
    public static Collection handleArray(Collection collection, JsonReader jsonReader) throws IOException {
        // With no collection given, an ArrayList is used, so every element is kept in array
        // order, e.g. [1,1,"a"] gives [1,1,"a"].
        jsonReader.beginArray();
        // A caller-supplied collection is appended to, not cleared, and is the same instance
        // returned.
        Collection tempCollection = collection;
        if (tempCollection == null) {
            tempCollection = new ArrayList();
        }
        while (jsonReader.hasNext()) {
            // peek looks at the next token without consuming it, so each branch can pick the
            // matching read method.
            JsonToken nextToken = jsonReader.peek();
            switch (nextToken) {
                case BEGIN_ARRAY:
                    tempCollection.add(handleArray(null, jsonReader));
                    break;
                case BEGIN_OBJECT:
                    tempCollection.add(handleMap(null, jsonReader));
                    break;
                case STRING:
                    tempCollection.add(jsonReader.nextString());
                    break;
                case NUMBER:
                    // 需要判断是long 还是 double
                    String number = jsonReader.nextString();
                    try {
                        long longValue = Long.parseLong(number);
                        tempCollection.add(longValue);
                    } catch (NumberFormatException e) {
                        try {
                            double douleValue = Double.parseDouble(number);
                            tempCollection.add(douleValue);
                        } catch (NumberFormatException ee) {
                            ee.printStackTrace();
                        }
                    }
                    break;
                case BOOLEAN:
                    tempCollection.add(jsonReader.nextBoolean());
                    break;
                // JSON null is kept as an element.
                case NULL:
                    tempCollection.add(null);
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        // Consuming the closing bracket leaves the reader after this array, so a recursive caller
        // can carry on with the next sibling.
        jsonReader.endArray();
        return tempCollection;
    }

    /**
     * 将 JSON 对象解析为 Map
     */
    public static Map handleMap(Map map, JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        Map tempMap = map;
        if (tempMap == null) {
            // A HashMap keeps no key order, and a repeated name overwrites the earlier value, e.g.
            // {"a":1,"a":2} yields a=2.
            tempMap = new HashMap();
        }
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // The name must be read before peeking, since peek then reports the token of that
            // member's value.
            JsonToken nextToken = jsonReader.peek();
            switch (nextToken) {
                case BEGIN_ARRAY:
                    tempMap.put(name, handleArray(null, jsonReader));
                    break;
                case BEGIN_OBJECT:
                    tempMap.put(name, handleMap(null, jsonReader));
                    break;
                case STRING:
                    tempMap.put(name, jsonReader.nextString());
                    break;
                case NUMBER:
                    // 需要判断是long 还是 double
                    String number = jsonReader.nextString();
                    try {
                        long longValue = Long.parseLong(number);
                        tempMap.put(name, longValue);
                    } catch (NumberFormatException e) {
                        try {
                            double douleValue = Double.parseDouble(number);
                            tempMap.put(name, douleValue);
                        } catch (NumberFormatException ee) {
                            ee.printStackTrace();
                        }
                    }
                    break;
                case BOOLEAN:
                    tempMap.put(name, jsonReader.nextBoolean());
                    break;
                // A JSON null is stored under its key, so containsKey still returns true for it.
                case NULL:
                    tempMap.put(name, null);
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return tempMap;
    }

    /**
     * 按目标类型解析，autoClose 为 true 时结束后关闭 reader
     */
    public static final <T> T convert(JsonReader jsonReader, Class<T> clzz, Boolean autoClose) {
        try {
            // The target is matched by class name; the null-reader check sits inside each branch,
            // so an unsupported class returns null without reading.
            if (TextUtils.equals(clzz.getName(), IdCardFrontResult.class.getName())) {
                {
                    if (jsonReader == null) {
                        return null;
                    }
                    jsonReader.beginObject();
                    IdCardFrontResult tInstance = new IdCardFrontResult();
                    while (jsonReader.hasNext()) {
                        String paramName = jsonReader.nextName();
                        // Members are matched by name, so their order does not matter; unknown
                        // ones are skipped, and if idCardFrontInfo is absent fields is never
                        // assigned.
                        switch (paramName) {
                            case "idCardFrontInfo":
                                jsonReader.beginObject();
                                // LinkedHashMap keeps the fields in the order they appear in the
                                // JSON.
                                Map paramValueTemp = new LinkedHashMap<String, String>();
                                while (jsonReader.hasNext()) {
                                    String paramNametemp = jsonReader.nextName();
                                    // Each value is read with nextString, which accepts strings
                                    // and numbers, so a number like 18 is stored as "18"; other
                                    // value types make JsonReader throw an IllegalStateException.
                                    String paramValuetemp = jsonReader.nextString();
                                    paramValueTemp.put(paramNametemp, paramValuetemp);
                                }
                                jsonReader.endObject();
                                // If idCardFrontInfo appears twice, the later map replaces the
                                // earlier one.
                                tInstance.fields = paramValueTemp;
                                break;
                            default:
                                jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    return (T) tInstance;
                }
            } else if (TextUtils.equals(clzz.getName(), IdCardBackResult.class.getName())) {
                {
                    if (jsonReader == null) {
                        return null;
                    }
                    // Same parsing as the front branch, but for the idCardBackInfo member and an
                    // IdCardBackResult.
                    jsonReader.beginObject();
                    IdCardBackResult tInstance = new IdCardBackResult();
                    while (jsonReader.hasNext()) {
                        String paramName = jsonReader.nextName();
                        switch (paramName) {
                            case "idCardBackInfo":
                                jsonReader.beginObject();
                                Map paramValueTemp = new LinkedHashMap<String, String>();
                                while (jsonReader.hasNext()) {
                                    String paramNametemp = jsonReader.nextName();
                                    String paramValuetemp = jsonReader.nextString();
                                    paramValueTemp.put(paramNametemp, paramValuetemp);
                                }
                                jsonReader.endObject();
                                tInstance.fields = paramValueTemp;
                                break;
                            default:
                                jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    return (T) tInstance;
                }
            } else {
                // Any other class returns null; the finally block still closes the reader when
                // autoClose is true.
                return null;
            }
        } catch (IOException e) {
            {
                // Malformed JSON surfaces from JsonReader as an IOException and ends here with a
                // null result.
                e.printStackTrace();
                return null;
            }
        } finally {
            {
                // Runs after the return value is computed, so the reader is closed on success,
                // failure and the unsupported-class path alike.
                if (jsonReader != null && autoClose) {
                    try {
                        jsonReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
