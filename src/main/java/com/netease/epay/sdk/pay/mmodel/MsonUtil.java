/*
 * Parses JSON text with Android's streaming JsonReader, either into plain Java collections or into
 * one bean type. handleArray and handleMap call each other, so any nesting of arrays and objects
 * becomes a tree of ArrayList and HashMap holding String, Long, Double, Boolean or null. The
 * convert pair builds only KeyValueBean; it returns null for any other class and when reading
 * fails.
 */
package com.netease.epay.sdk.pay.mmodel;

import app.pay.KeyValueBean;

import android.text.TextUtils;
import android.util.JsonReader;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@Keep
public final class MsonUtil {

    /**
     * Wraps the text in a new reader and passes TRUE so the other overload closes it, since no
     * caller holds a reference to that reader.
     */
    public static final <T> T convert(String json, Class<T> tClass) {
        T result = convert(new JsonReader(new StringReader(json)), tClass, Boolean.TRUE);
        return result;
    }

    /**
     * Reads one JSON array into collection, creating an ArrayList when it is null. Nested arrays
     * and objects recurse. Every element is kept in array order: [1,1,2] yields three elements.
     */
    public static Collection handleArray(Collection collection, JsonReader reader) throws IOException {
        reader.beginArray();
        if (collection == null) collection = new ArrayList();
        while (reader.hasNext()) {
            switch (reader.peek()) {
                case NULL:
                    collection.add(null);
                    break;
                case BEGIN_ARRAY:
                    collection.add(handleArray(null, reader));
                    break;
                case BEGIN_OBJECT:
                    collection.add(handleMap(null, reader));
                    break;
                case STRING:
                    collection.add(reader.nextString());
                    break;
                case NUMBER:
                    String numberStr = reader.nextString();
                    try {
                        collection.add(Long.parseLong(numberStr));
                    } catch (NumberFormatException e) {
                        try {
                            collection.add(Double.parseDouble(numberStr));
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case BOOLEAN:
                    collection.add(reader.nextBoolean());
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endArray();
        return collection;
    }

    /**
     * Reads one JSON object into map, creating a HashMap when map is null. The result keeps no key
     * order, and a key that appears twice keeps its last value because put replaces the earlier
     * one.
     */
    public static Map handleMap(Map map, JsonReader reader) throws IOException {
        reader.beginObject();
        if (map == null) map = new HashMap();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (reader.peek()) {
                case NULL:
                    // A JSON null still stores the key, so containsKey returns true while get
                    // returns null.
                    map.put(key, null);
                    break;
                case BEGIN_ARRAY:
                    map.put(key, handleArray(null, reader));
                    break;
                case BEGIN_OBJECT:
                    map.put(key, handleMap(null, reader));
                    break;
                case STRING:
                    map.put(key, reader.nextString());
                    break;
                case NUMBER:
                    // Numbers are tried as Long first, then as Double. "42" becomes 42L. "4.2" and
                    // "1e3" fail the Long parse and become 4.2 and 1000.0, and an integer beyond
                    // the Long range also falls back to Double.
                    String numberStr = reader.nextString();
                    try {
                        map.put(key, Long.parseLong(numberStr));
                    } catch (NumberFormatException e) {
                        try {
                            map.put(key, Double.parseDouble(numberStr));
                        } catch (NumberFormatException ex) {
                            // Text that fails both parses is printed, and the key is left out of
                            // the map.
                            ex.printStackTrace();
                        }
                    }
                    break;
                case BOOLEAN:
                    map.put(key, reader.nextBoolean());
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return map;
    }

    public static final <T> T convert(JsonReader reader, Class<T> tClass, Boolean close) {
        try {
            // The target class is compared by name, and KeyValueBean is the only type this method
            // builds.
            String name = tClass.getName();
            if (TextUtils.equals(name, KeyValueBean.class.getName())) {
                if (reader == null) return null;
                KeyValueBean bean = new KeyValueBean();
                reader.beginObject();
                while (reader.hasNext()) {
                    String nextName = reader.nextName();
                    // Only two keys are mapped: paySchemaId fills name and redirectUrl fills
                    // value. Every other key is skipped so that extra fields don't stop the read.
                    switch (nextName) {
                        case "paySchemaId":
                            bean.name = reader.nextString();
                            break;
                        case "redirectUrl":
                            bean.value = reader.nextString();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return (T) bean;
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed only when close is true, on both success and failure, so a
            // caller that passes false can keep reading later values.
            if (reader != null && close) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
