/*
 * Turns a finished OkHttp Response into a typed value. Shared converters give a raw String, a
 * JSONObject or a JSONArray, and ModelConverter parses into a given class through
 * JsonModel.parseObject. Each converter reads the whole body with ResponseBody.string(), which
 * consumes it, so only one converter can be applied per response.
 */
package com.netease.cc.common.okhttp.utils;

import com.netease.cc.utils.JsonModel;

import java.io.Serializable;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http 数据解析类
 *
 * @param <T> 解析后的期望类型
 */
public interface ResponseConverter<T> {
    /**
     * 默认的 JSONObject 解析类
     */
    JsonObjectConverter JSON_OBJECT_CONVERTER = new JsonObjectConverter();

    /**
     * 默认的 String 解析类
     */
    StringConverter STRING_CONVERTER = new StringConverter();

    /**
     * 默认的 JSONArray 解析类
     */
    JsonArrayConverter JSON_ARRAY_CONVERTER = new JsonArrayConverter();

    /**
     * 根据 Response 返回期望类型的数据
     */
    T convert(Response response) throws Exception;

    /**
     * JsonModel 的解析类
     */
    class ModelConverter<T extends Serializable> implements ResponseConverter<T> {
        private final Class<T> modelClass;

        public ModelConverter(Class<T> clazz) {
            this.modelClass = clazz;
        }

        /**
         * Equivalent to the constructor, with the type argument inferred from the class.
         */
        public static <T extends Serializable> ModelConverter<T> of(Class<T> clazz) {
            return new ModelConverter<>(clazz);
        }

        @Override
        public T convert(Response response) throws Exception {
            return JsonModel.parseObject(response.body().string(), modelClass);
        }
    }

    /**
     * 默认的 String 解析类
     * <p>
     * 返回 String 类型的数据
     */
    class StringConverter implements ResponseConverter<String> {
        @Override
        public String convert(Response response) throws Exception {
            return response.body().string();
        }
    }

    class JsonObjectConverter implements ResponseConverter<JSONObject> {
        @Override
        public JSONObject convert(Response response) throws Exception {
            // A malformed body surfaces as a JSONException through the declared Exception.
            return new JSONObject(response.body().string());
        }
    }

    class JsonArrayConverter implements ResponseConverter<JSONArray> {
        @Override
        public JSONArray convert(Response response) throws Exception {
            return new JSONArray(response.body().string());
        }
    }

}
