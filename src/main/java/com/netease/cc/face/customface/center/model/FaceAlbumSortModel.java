/*
 * Wraps a face album as an entry in a tab list, pairing its pack id with a source_type, alongside
 * string keys that name face-album tabs. FaceInfoModel inserts and removes these entries by their
 * source_type and pack_id.
 */
package com.netease.cc.face.customface.center.model;

import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.utils.JsonModel;

public class FaceAlbumSortModel extends JsonModel {

    public static final String FACE_ALBUM_TAB_ANCHOR = "tab_anchor";
    public static final String FACE_ALBUM_TAB_EMOJI = "tab_emoji";
    public static final String FACE_ALBUM_TAB_FAVORITE = "tab_favorite";
    public static final String FACE_ALBUM_TAB_SEAT = "tab_seat";
    public static final String FACE_ALBUM_TAB_DEFAULT = "tab_default";
    public static final String FACE_ALBUM_TAB_GAME = "tab_game";
    public static final String FACE_ALBUM_TAB_PRIVILEGE = "tab_privilege";
    public static final String FACE_ALBUM_TAB_R_BOX = "tab_r_box_seat";


    public String  pack_id;
    public FaceAlbumModel info;
    public int source_type;// 0=> 表情包


    /**
     * Returns null for a null album. Otherwise it builds an entry with source_type 0, which
     * addFaceAlbum uses to find where album entries start, and copies the album's id into pack_id,
     * which removeFaceAlbum matches on.
     */
    public static FaceAlbumSortModel newInstance(FaceAlbumModel albumModel) {
        if (albumModel == null) {
            return null;
        }
        FaceAlbumSortModel faceAlbumSortModel = new FaceAlbumSortModel();
        faceAlbumSortModel.source_type = 0;
        faceAlbumSortModel.pack_id = albumModel.id;
        faceAlbumSortModel.info = albumModel;
        return faceAlbumSortModel;
    }
}
