/*
 * Turns province and city keys into display names using the city.json asset, and formats the
 * result. getCityFromJSON reads and parses the whole asset on every call, then looks up the
 * province entry and its "cities" map. Both fields start as "", so anything that cannot be found
 * stays empty.
 */
package com.netease.cc.model;

import android.content.res.AssetManager;

import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.common.log.Logger;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.util6.ResHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Location {

    public String province = "";
    public String city = "";

    /**
     * optJSONObject and optString never throw for missing keys. An unknown province leaves both
     * fields as "", and an unknown city leaves only city as "". Malformed JSON throws
     * JSONException.
     */
    public static Location getCityFromJSON(String province, String city) throws IOException, JSONException {
        JSONObject root = new JSONObject(readCityJsonFromAsset());
        Location location = new Location();
        JSONObject obj = root.optJSONObject(province);
        if (obj != null) {
            location.province = obj.optString("name");
            JSONObject citiesObj = obj.optJSONObject("cities");
            if (citiesObj != null) {
                location.city = citiesObj.optString(city);
            }
        }
        return location;
    }

    public static String readCityJsonFromAsset() throws IOException {
        StringBuilder sb = new StringBuilder();
        AssetManager am = AppContext2.getApplication().getAssets(); // Context.getAssets
        // A failure to open the asset happens outside the try below, so it propagates without
        // being logged.
        InputStream is = am.open("city.json");
        // try-with-resources closes the reader, and closing the reader also closes the asset
        // stream.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            String str = null;
            // Lines are joined without newlines; JSON parsing does not need them when strings
            // don't span lines.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            // Logs the error and rethrows it so callers still see the failure.
            Logger.i("Location", "readCityJsonFromAsset throw " + e);
            throw e;
        }
        return sb.toString();
    }


    /**
     * If both fields are empty it returns the "location not set" resource. Otherwise it joins them
     * with a space, so a province alone ends with a trailing space.
     */
    public String address() {
        if (StringUtils.isEmpty(province)
                && StringUtils.isEmpty(city)) {
            return ResHelper.getString4(CommonResources.CommonStrings.text_location_not_set);
        } else {
            return province + " " + city;
        }
    }

    /**
     * Same as address, but returns "" instead of the resource text.
     */
    public String addressWithNull() {
        if (StringUtils.isEmpty(province)
                && StringUtils.isEmpty(city)) {
            return "";
        } else {
            return province + " " + city;
        }
    }
}
