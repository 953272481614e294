/*
 * Looks up business face configurations by tag and numeric map id in a public two-level map that
 * other code fills. From a match it derives either a UrlFaceModel or the big PNG URL. Both derived
 * lookups go through findFaceConfig and return null whenever it does.
 */
package app.face3;

import com.netease.cc.services.room.model.BusinessFaceConfigModel;
import com.netease.cc.services.room.model.UrlFaceModel;

import app.ui.common.StringUtils;

import java.util.HashMap;

public class FaceConfigRepository {

    public HashMap<String, HashMap<Integer, BusinessFaceConfigModel>> faceConfigMap = new HashMap<>();

    public BusinessFaceConfigModel findFaceConfig(String biubiuTag, String mapId) {
        if (faceConfigMap == null) {
            return null;
        }
        // A tag that is absent yields null. mapId goes through StringUtils.toInt before the inner
        // lookup, because the inner map is keyed by Integer.
        return faceConfigMap.get(biubiuTag) == null ? null : faceConfigMap.get(biubiuTag).get(StringUtils.toInt(mapId));
    }

    public UrlFaceModel findUrlFace(String biubiuTag, String mapId) {
        BusinessFaceConfigModel configModel = findFaceConfig(biubiuTag, mapId);
        if (configModel != null) {
            return new UrlFaceModel(configModel.pngBig, configModel);
        }
        return null;
    }


    public String findPngUrl(String biubiuTag, String mapId) {
        BusinessFaceConfigModel configModel = findFaceConfig(biubiuTag, mapId);
        if (configModel != null) {
            return configModel.pngBig;
        }
        return null;
    }

}
