/*
 * Holds province and city names keyed by code, loaded from a JSON asset that maps each province
 * code to an object with a name and a cities map of city code to city name. loadFromAsset builds
 * the Province map, getProvinceGroups turns it into ProvinceGroup items for a picker, and
 * formatAddress turns a province code and a city code into display text. Linked maps keep the
 * asset's key order throughout.
 */
package com.netease.cc.userinfo.user.model;

import androidx.annotation.WorkerThread;

import com.netease.cc.model.Location;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import region.CityModel;
import app.util6.ResHelper;

import org.json.JSONObject;

public class AddressInfo {

    public Map<String, Province> provinces = new LinkedHashMap<>();

    private static final String SKIP_KEY = "0";

    @WorkerThread
    public static AddressInfo loadFromAsset() {
        AddressInfo result = new AddressInfo();
        try {
            JSONObject root = new JSONObject(Location.readCityJsonFromAsset());
            for (Iterator<String> iterator = root.keys(); iterator.hasNext();) {
                String key = iterator.next();
                JSONObject provinceJson = root.optJSONObject(key);
                Province province = Province.fromJson(provinceJson);
                result.provinces.put(key, province);
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    public List<ProvinceGroup> getProvinceGroups() {
        List<ProvinceGroup> result = new ArrayList<>();
        for (String key : provinces.keySet()) {
            // Key "0" is left out of the groups but stays in provinces, so formatAddress can still
            // resolve it.
            if (SKIP_KEY.equals(key)) {
                continue;//跳过为0的
            }
            result.add(ProvinceGroup.fromProvince(key, provinces.get(key)));
        }

        return result;
    }

    public static String formatAddress(AddressInfo address, String province, String city) {
        // The default text is kept when address is null or the province code is unknown. For
        // example, province name P with city name C gives "P C", and an empty city name leaves
        // just "P".
        String prov = ResHelper.getString4(cc.netease.com.userinfo.R.string.text_default_address);
        String cty = "";
        if (address != null) {
            Province p = address.provinces.get(province);
            if (p != null) {
                prov = p.name;
                cty = p.cities.get(city);
            }
        }

        return prov + (StringUtils.isEmpty(cty) ? "" : " " + cty);
    }

    @Override public String toString() {
        return "AddressInfo{" +
                "mProvinces=" + provinces +
                '}';
    }

    public static class Province implements Serializable {

        public String name;

        public Map<String, String> cities = new LinkedHashMap<>();

        private static Province fromJson(JSONObject json) {
            Province province = new Province();
            province.name = json.optString("name");
            // A province without a cities object makes the loop below throw, and loadFromAsset's
            // catch then ends its own loop.
            JSONObject cities = json.optJSONObject("cities");
            Map<String, String> transCities = province.cities;
            for (Iterator<String> cityIterator = cities.keys(); cityIterator.hasNext();) {
                String key = cityIterator.next();
                transCities.put(key, cities.optString(key));
            }
            return province;
        }

        public List<CityModel> asCityModels() {
            List<CityModel> result = new ArrayList<>();
            for (String code : cities.keySet()) {
                CityModel city = new CityModel(code, cities.get(code));
                result.add(city);
            }
            return result;
        }

        @Override public String toString() {
            return "Province{" +
                    "name='" + name + '\'' +
                    ", cities=" + cities +
                    '}';
        }
    }
}
