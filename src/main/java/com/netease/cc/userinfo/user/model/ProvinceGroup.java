/*
 * Picker entry for one province: its code, its name as display text through TextSource, and its
 * cities as CityModel items indexed by position.
 */
package com.netease.cc.userinfo.user.model;

import region.CityModel;
import text.TextSource;

import java.util.ArrayList;
import java.util.List;

public class ProvinceGroup implements TextSource {

    public String code;

    public String name;

    private List<CityModel> cities = new ArrayList<>();

    public static ProvinceGroup fromProvince(String code, AddressInfo.Province province) {
        ProvinceGroup group = new ProvinceGroup();
        group.code = code;
        group.name = province.name;
        // Cities keep the order of the province's map.
        group.cities = province.asCityModels();

        return group;
    }

    public CityModel getCity(int position) {
        // position must be within 0 to getCityCount() - 1.
        return this.cities.get(position);
    }

    public int getCityCount() {
        return this.cities.size();
    }

    @Override public String getText() {
        return name == null ? "" : name;
    }
}
