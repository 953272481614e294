/*
 * Area-code entry holding a pinyin, a dialing number, a display name and an index letter. Its
 * helpers convert entries to and from org.json objects using the same four keys. parseCTCodeArray
 * and parseCTCodeListToArray work in opposite directions over lists, so a list can be stored as
 * JSON text and read back. toString emits the same JSON for a single entry.
 */
package com.netease.cc.common.city;

import com.netease.cc.common.log.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTCodeModel implements Serializable {

    private static final long serialVersionUID = -8842904859246501245L;

    public String pinyin;
    public String num;
    public String cnm;
    public String indexLetter;

    public static List<CTCodeModel> parseCTCodeArray(JSONArray jsonArray) {

        // Never returns null: a null or empty array yields an empty list, and entries that are not
        // JSON objects are skipped.
        List<CTCodeModel> ctCodeList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    CTCodeModel model = parseCTCodeObject(jsonObject);
                    if (model != null) {
                        ctCodeList.add(model);
                    }
                }
            }
        }
        return ctCodeList;
    }

    public static JSONArray parseCTCodeListToArray(List<CTCodeModel> ctCodeList) {
        JSONArray ctCodeArray = new JSONArray();
        if (ctCodeList != null && ctCodeList.size() > 0) {
            // The try wraps the whole loop, so a failure stops the conversion and returns the
            // array built so far.
            try {
                for (CTCodeModel ctCodeModel : ctCodeList) {
                    JSONObject object = new JSONObject();
                    object.put("pinyin", ctCodeModel.pinyin);
                    object.put("num", ctCodeModel.num);
                    object.put("cnm", ctCodeModel.cnm);
                    object.put("indexLetter", ctCodeModel.indexLetter);
                    ctCodeArray.put(object);
                }
            } catch (Exception e) {
                Logger.error("CTCodeListToArray error : " + e.getMessage());
            }
        }
        return ctCodeArray;
    }

    /**
     * optString yields an empty string for a missing key, so the fields are never null after
     * parsing.
     */
    public static CTCodeModel parseCTCodeObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        CTCodeModel model = new CTCodeModel();
        model.pinyin = jsonObject.optString("pinyin");
        model.cnm = jsonObject.optString("cnm");
        model.num = jsonObject.optString("num");
        model.indexLetter = jsonObject.optString("indexLetter");
        return model;
    }

    /**
     * Produces the same JSON shape that parseCTCodeObject reads, so the result can be stored and
     * parsed back.
     */
    @Override
    public String toString() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pinyin", pinyin);
            jsonObject.put("num", num);
            jsonObject.put("cnm", cnm);
            jsonObject.put("indexLetter", indexLetter);
        } catch (Exception e) {
            Logger.error("CTCodeModel", "toString error" + e, false);
        }
        return jsonObject.toString();
    }


}
