package com.netease.cc.face.customface.manager;

import android.content.Context;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.face.customface.center.model.FaceAlbumSortModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.common.StringUtils;

/**
 * Sends the user's custom face and album edits to the server on SID 69. The replies come back as
 * SID69Event with the same cid, and CustomFaceManager applies them: 60 an uploaded face, 61 added
 * faces, 62 removed faces, 63 faces moved ahead (by "link"), 64 added albums, 65 removed albums (by
 * "pack_id") and 66 the album tab order.
 */
public class FaceAlbumManager {

    private static final String TAG = "FaceAlbumManager";
    private static final int SID = 69;

    private static volatile FaceAlbumManager instance;

    private final Context context;

    private FaceAlbumManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FaceAlbumManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FaceAlbumManager.class) {
                if (instance == null) {
                    instance = new FaceAlbumManager(context);
                }
            }
        }
        return instance;
    }

    public void addUploadedFace(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        JsonData data = JsonData.obtain();
        put(data, "link", url);
        send("addUploadedFace", 60, data);
    }

    public void addFace(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        addFaces(Collections.singletonList(url));
    }

    public void addFaces(List<String> urls) {
        sendList("addFaces", 61, "link", urls);
    }

    public void deleteFaces(List<String> urls) {
        sendList("deleteFaces", 62, "link", urls);
    }

    /**
     * The urls move to the head of the user's faces in the given order.
     */
    public void updateFaceOrder(List<String> urls) {
        sendList("updateFaceOrder", 63, "link", urls);
    }

    public void downloadAlbums(List<String> packIds) {
        sendList("downloadAlbums", 64, "pack_id", packIds);
    }

    public void deleteAlbums(List<String> packIds) {
        sendList("deleteAlbums", 65, "pack_id", packIds);
    }

    /**
     * Sends the album tabs in their shown order; the reply's new_pack_tabs replaces the local ones.
     */
    public void saveSortOrder(List<FaceAlbumSortModel> albums) {
        if (albums == null) {
            return;
        }
        List<String> packIds = new ArrayList<>();
        for (FaceAlbumSortModel album : albums) {
            if (album != null && StringUtils.isNotEmpty(album.pack_id)) {
                packIds.add(album.pack_id);
            }
        }
        sendList("saveSortOrder", 66, "pack_tabs", packIds);
    }

    /**
     * A face sent in chat moves ahead among the user's faces; the pack and the word it was picked
     * from go along with it.
     */
    public void notifySendCustomFace(String url, int fromPack, String associationWord) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        JsonData data = JsonData.obtain();
        put(data, "link", new JSONArray().put(url));
        put(data, "from_pack", fromPack);
        put(data, "association_word", associationWord == null ? "" : associationWord);
        send("notifySendCustomFace", 63, data);
    }

    private void sendList(String tag, int cid, String key, List<String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        JsonData data = JsonData.obtain();
        put(data, key, new JSONArray(values));
        send(tag, cid, data);
    }

    private static void put(JsonData data, String key, Object value) {
        try {
            data.mJsonData.put(key, value);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void send(String tag, int cid, JsonData data) {
        TcpHelper.getInstance().send(TAG + "." + tag, SID, cid, data, true, false, null);
    }
}
