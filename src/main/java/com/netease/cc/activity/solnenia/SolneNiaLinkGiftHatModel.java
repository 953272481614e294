/*
 * Carries hat display data for a linked gift, and can be built from a green-hat model.
 */
package com.netease.cc.activity.solnenia;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class SolneNiaLinkGiftHatModel extends JsonModel {
    public List<Integer> events;
    public String hat_url_mobile;
    public String bg_url_mobile;
    public String hat_url_svga;
    public String name;
    public int level;
    public int uid;
    public String previous_nickname;
    public boolean isGreenHat = false;

    /**
     * Copies only hat_url into hat_url_mobile and uid, and sets isGreenHat; all other fields stay
     * null or 0, and a null input returns null.
     */
    public static SolneNiaLinkGiftHatModel parseGreenHat(SolneNiaGreenHatModel hatModel) {
        if (hatModel == null) {
            return null;
        }
        SolneNiaLinkGiftHatModel model = new SolneNiaLinkGiftHatModel();
        model.hat_url_mobile = hatModel.hat_url;
        model.uid = hatModel.uid;
        model.isGreenHat = true;
        return model;
    }
}
