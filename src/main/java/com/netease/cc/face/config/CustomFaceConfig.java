/*
 * Keeps the last seven system emoji a user picked, newest first, as a JSON array stored per user
 * id through the inherited key-value store; the other static methods only forward to
 * CustomFaceConfigImpl.
 */
package com.netease.cc.face.config;

import com.google.gson.Gson;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import app.util6.CollectionUtils;

import user.session.UserDataManager;

public class CustomFaceConfig extends CustomFaceConfigImpl {
    public String albumDetailFaceData;
    public String emojiFaceData;
    public String faceInfoData;
    public String recentUseSysFaceData;

    /**
     * Returns at most the first seven parsed entries; a stored list of 9 yields its first 7.
     */
    public static List<Emoji> getRecentSystenFace() {
        List<Emoji> faceList = JsonModel.parseArray(getRecentUseSysFaceData(UserDataManager.getUidStr()), Emoji.class);
        if (!CollectionUtils.isListEmpty(faceList) && faceList.size() > 7) {
            faceList = faceList.subList(0, 7);
        }
        return faceList;
    }

    /**
     * Moves an emoji already present, matched by showTag, to the front instead of duplicating it:
     * with stored [A, B, C], saving B gives [B, A, C], while a new emoji added to a full list
     * pushes out the eighth entry.
     */
    public static void saveRecentSystenFace(Emoji emoji) {
        List<Emoji> faceList = JsonModel.parseArray(getRecentUseSysFaceData(UserDataManager.getUidStr()), Emoji.class);
        if (faceList != null) {
            for (Emoji face : faceList) {
                if (face.showTag.equals(emoji.showTag)) {
                    // Breaking right after the remove keeps the for-each loop from advancing its
                    // iterator over the changed list, which would throw
                    // ConcurrentModificationException.
                    faceList.remove(face);
                    break;
                }
            }
        } else {
            faceList = new ArrayList<>();
        }
        faceList.add(0, emoji);
        if (faceList.size() > 7) {
            faceList = faceList.subList(0, 7);
        }
        setRecentUseSysFaceData(UserDataManager.getUidStr(), new Gson().toJson(faceList));
    }

    public static String getAlbumDetailFaceData(String arg) {
        return CustomFaceConfigImpl.getAlbumDetailFaceData(arg);
    }

    public static String getEmojiFaceData() {
        return CustomFaceConfigImpl.getEmojiFaceData();
    }

    public static String getFaceInfoData(String arg) {
        return CustomFaceConfigImpl.getFaceInfoData(arg);
    }

    public static void setAlbumDetailFaceData(String arg, String value) {
        CustomFaceConfigImpl.setAlbumDetailFaceData(arg, value);
    }

    public static void setEmojiFaceData(String value) {
        CustomFaceConfigImpl.setEmojiFaceData(value);
    }

    public static void setFaceInfoData(String arg, String value) {
        CustomFaceConfigImpl.setFaceInfoData(arg, value);
    }
}
