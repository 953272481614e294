/*
 * Ready-made operators for RxJava chains that turn JSON responses into data, errors or nothing.
 * Most take a response object and return an Observable holding its "data" object, a
 * ResultErrorException or DataNullException, or an empty stream. They differ in which field marks
 * success ("result", a key given by the caller, or "code") and in whether a failure raises an
 * error or ends the stream quietly. The rest map arrays to lists, parse models with JsonModel,
 * filter values and pair them with a flag.
 */
package com.netease.cc.rx2;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import app.ui.common.StringUtils;

import com.netease.cc.utils.JsonModel;

import functional.ThrowingFunction;
import functional.ThrowingPredicate;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Completable;

/**
 * json 加工
 */

public class RxJsonUtils {

    /**
     * Ignores its input and returns a Completable that fails with CancellationException.
     */
    public static final ThrowingFunction<Object, Completable> CANCELLATION_MAPPER = o -> Completable.error(
            new CancellationException());


    @SuppressLint("ParseXXXLint")
    public static ThrowingFunction<JSONObject, Observable<JSONObject>> resultDataOrError() {
        // Success depends only on whether "data" is present; result is read just to build the
        // error when it is absent.
        return response -> {
            int result = -1;
            String resultStr = response.optString("result", "-1");
            try {
                // A result of "abc" fails to parse and stays -1, while "5" becomes 5.
                result = Integer.parseInt(resultStr);
            } catch (Exception e) {
                // 非数字的result保持为-1
            }
            if (response.has("data")) {
                // optJSONObject gives null for a null or non-object value, so {"data":[1]} ends in
                // DataNullException carrying the whole response.
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    return Observable.just(data);
                } else {
                    return Observable.error(new DataNullException(response));
                }
            } else {
                // For example {"result":"3"} with no "data" fails with a ResultErrorException
                // whose result is 3.
                return Observable.error(new ResultErrorException(result));
            }
        };
    }

    /**
     * 从 响应中取“data” jsonObject结构，响应或data为空时不发射数据
     */
    public static ThrowingFunction<JSONObject, Observable<JSONObject>> dataNullable() {
        return response -> {
            if (response == null) {
                return Observable.empty();
            }
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                return Observable.just(data);
            } else {
                return Observable.empty();
            }
        };
    }

    public static ThrowingFunction<JSONObject, Observable<JSONArray>> jsonArrayData() {
        return new ThrowingFunction<JSONObject, Observable<JSONArray>>() {
            @Override
            public Observable<JSONArray> apply(JSONObject jsonObject) throws Exception {
                // An absent or non-array "data" fails with DataNullException rather than giving an
                // empty stream.
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null) {
                    return Observable.just(array);
                }
                return Observable.error(new DataNullException(jsonObject));
            }
        };
    }

    public static <T> ThrowingFunction<T, Pair<Boolean, T>> pairMapper(final boolean isPaired) {
        // Tags every value with the flag fixed when the mapper was built.
        return t -> Pair.create(isPaired, t);
    }


    public static ThrowingPredicate<? super JSONObject> successFilter() {
        // A null response, or a missing or non-numeric result (read as -1), is filtered out.
        return response -> response != null && response.optInt("result", -1) == 0;
    }

    public static <T extends Serializable> ThrowingFunction<JSONArray, List<T>> arrayMapper(final Class<T> clazz) {
        return new ThrowingFunction<JSONArray, List<T>>() {
            @Override
            public List<T> apply(JSONArray jsonArray) throws Exception {
                return JsonModel.parseArray(jsonArray, clazz);
            }
        };
    }

    public static ThrowingFunction<JSONArray, List<JSONObject>> jsonObjectListMapper() {
        return jsonArray -> {
            // The list is sized up front, and elements that are not objects become null entries,
            // so its size always equals the array's length.
            List<JSONObject> jsonObjects = new ArrayList<>(jsonArray.length());
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                jsonObjects.add(jsonArray.optJSONObject(i));
            }
            return jsonObjects;
        };
    }

    public static ThrowingFunction<JSONObject, Observable<JSONObject>> keyResponseMapper(final String key) {
        return jsonObject -> {
            // Success is read from the caller's key, defaulting to -1, so a response without that
            // key fails.
            int result = jsonObject.optInt(key, -1);
            if (result == 0) {
                return Observable.just(jsonObject.optJSONObject("data"));
            } else {
                // The whole response goes into the exception so getOnlineError can find _sid and
                // _cid.
                return Observable.error(new ResultErrorException(result, jsonObject));
            }
        };
    }

    public static ThrowingFunction<JSONObject, Observable<JSONObject>> dataOrErrorMapper() {
        return jsonObject -> {
            // Same steps as keyResponseMapper with the key fixed to "result".
            int result = jsonObject.optInt("result", -1);
            if (result == 0) {
                return Observable.just(jsonObject.optJSONObject("data"));
            } else {
                return Observable.error(new ResultErrorException(result, jsonObject));
            }
        };
    }

    public static ThrowingFunction<JSONObject, Observable<JSONObject>> dataOrEmptyMapper() {
        return jsonObject -> {
            // Ignores result entirely: any response with a "data" object passes through.
            final JSONObject data = jsonObject.optJSONObject("data");
            return (data != null) ? Observable.just(data) : Observable.empty();
        };
    }

    public static <T> ThrowingPredicate<T> notNullFilter() {
        return o -> o != null;
    }

    public static ThrowingFunction<JSONObject, Observable<JSONObject>> dataIfSuccessMapper() {
        return jsonObject -> {
            final int result = jsonObject.optInt("result", -1);
            // Emits the whole response, not its data, and ends quietly on any non-zero result.
            return (result == 0) ? Observable.just(jsonObject) : Observable.empty();
        };
    }

    public static ThrowingFunction<JSONObject, Observable<JSONObject>> codeResultMapper() {
        return jsonObject -> {
            final int result = jsonObject.optInt("result", -1);
            // Like dataIfSuccessMapper but emits the "data" object.
            return (result == 0) ? Observable.just(jsonObject.optJSONObject("data")) : Observable.empty();
        };
    }

    public static ThrowingFunction<JSONObject, Observable<JSONObject>> modelMapper() {
        return jsonObject -> {
            // Accepts both "code" and "result" style responses, and on success passes the whole
            // response on.
            Pair<Boolean, String> code = parseCodeAndResult(jsonObject);
            if (code.first) {
                return Observable.just(jsonObject);
            } else if (TextUtils.isDigitsOnly(code.second)) {
                int reason = StringUtils.toInt(code.second, -1);
                return Observable.error(new ResultErrorException(reason, jsonObject));
            } else {
                return Observable.error(new ResultErrorException(code.second, jsonObject));
            }
        };
    }

    public static <T extends Serializable> ThrowingFunction<JSONObject, T> modelMapper(final Class<T> clazz) {
        // Parses the whole object into clazz without checking any result field.
        return jsonObject -> JsonModel.parseObject(jsonObject, clazz);
    }

    /**
     * 处理
     * :
     * {"code":"0","sid":6,"cid":1,"data"：{{...}}
     * 当"code"为"OK"或0时，返回data
     * 当"code"不为"OK"或0时，返回ResultErrorException
     */
    public static ThrowingFunction<JSONObject, Observable<JSONObject>> codeResponseMapper() {
        // Makes the same choices as modelMapper, but on success emits the "data" object instead of
        // the whole response.
        return jsonObject -> {
            Pair<Boolean, String> code = parseCodeAndResult(jsonObject);
            if (code.first) {
                return Observable.just(jsonObject.optJSONObject("data"));
            } else if (TextUtils.isDigitsOnly(code.second)) {
                int reason = StringUtils.toInt(code.second, -1);
                return Observable.error(new ResultErrorException(reason, jsonObject));
            } else {
                return Observable.error(new ResultErrorException(code.second, jsonObject));
            }
        };
    }

    //    "code":"OK","sid":6,"cid":1,"data"：{{...}} || "result":0,"data"：{{...}}
    // 返回 1:是否成功 2:有code时，成功为""，失败为"ok"之外的code字符串；否则为result字符串
    private static Pair<Boolean, String> parseCodeAndResult(JSONObject jsonObject) {
        boolean success = false;
        String reason = "";
        // "code" takes precedence when both keys exist, and a response with neither key gives
        // (false, "").
        if (jsonObject.has("code")) {
            String code = jsonObject.optString("code", "");
            if (code.equalsIgnoreCase("ok") || code.equals("0")) {
                success = true;
            } else {
                reason = code;
            }
        } else if (jsonObject.has("result")) {
            String result = jsonObject.optString("result", "-1");
            reason = result;
            // Unlike the optInt checks above, this compares the text with "0".
            if ("0".equals(result)) {
                success = true;
            }
        }
        return Pair.create(success, reason);
    }
}
