/*
 * Static helpers edit a FaceInfoModel in place: its emotions list, matched by faceUrl, and its
 * pack_tabs list, matched by pack_id. Faces are added or moved to the front, and albums are
 * inserted before the first source_type 0 entry. A null model or argument, or an empty key, makes
 * each helper a no-op, and the add helpers create a missing list first.
 */
package com.netease.cc.face.customface.center.model;

import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class FaceInfoModel extends JsonModel {

	public ArrayList<CustomFaceModel> emotions;
	public long version;
	public ArrayList<FaceAlbumSortModel> pack_tabs;

	/**
	 * Inserts at index 0 with no duplicate check, so adding the same face twice leaves two
	 * entries.
	 */
	public static void addFace(FaceInfoModel faceInfoModel, CustomFaceModel customFaceModel) {
		if (faceInfoModel == null || customFaceModel == null) {
			return;
		}
		if (faceInfoModel.emotions == null) {
			faceInfoModel.emotions = new ArrayList<>();
		}
		faceInfoModel.emotions.add(0, customFaceModel);
	}

	public static void moveAhead(FaceInfoModel faceInfoModel, String faceUrl) {
		if (faceInfoModel == null || faceInfoModel.emotions == null) {
			return;
		}
		if (StringUtils.isEmpty(faceUrl)) {
			return;
		}
		// Each element's faceUrl must be non-null because equals is called on it. The break right
		// after the change stops the for-each before its iterator advances over the modified list.
		for (CustomFaceModel customFaceModel : faceInfoModel.emotions) {
			if (customFaceModel.faceUrl.equals(faceUrl)) {
				faceInfoModel.emotions.remove(customFaceModel);
				faceInfoModel.emotions.add(0, customFaceModel);
				break;
			}
		}
	}

	public static void removeFace(FaceInfoModel faceInfoModel, String faceUrl) {
		if (faceInfoModel == null || faceInfoModel.emotions == null) {
			return;
		}
		if (StringUtils.isEmpty(faceUrl)) {
			return;
		}
		// Only the first face with a matching URL is removed.
		for (CustomFaceModel customFaceModel : faceInfoModel.emotions) {
			if (customFaceModel.faceUrl.equals(faceUrl)) {
				faceInfoModel.emotions.remove(customFaceModel);
				break;
			}
		}
	}

	public static void addFaceAlbum(FaceInfoModel faceInfoModel, FaceAlbumSortModel faceAlbumSortModel) {
		if (faceInfoModel == null || faceAlbumSortModel == null) {
			return;
		}
		if (faceInfoModel.pack_tabs == null) {
			faceInfoModel.pack_tabs = new ArrayList<>();
		}
		// Defaults to appending. For example, with source types [1, 1, 0, 0] the index becomes 2,
		// so the new entry lands third, and with no 0 entry it goes at the end.
		int index = faceInfoModel.pack_tabs.size();
		// 插入到第一个表情包之前
		for (int i = 0; i < faceInfoModel.pack_tabs.size(); i++) {
			FaceAlbumSortModel faceAlbum = faceInfoModel.pack_tabs.get(i);
			if (faceAlbum.source_type == 0) {
				index = i;
				break;
			}
		}
		faceInfoModel.pack_tabs.add(index, faceAlbumSortModel);
	}

	public static void removeFaceAlbum(FaceInfoModel faceInfoModel, String id) {
		if (faceInfoModel == null || faceInfoModel.pack_tabs == null) {
			return;
		}
		if (StringUtils.isEmpty(id)) {
			return;
		}
		for (Iterator<FaceAlbumSortModel> iterator = faceInfoModel.pack_tabs.iterator(); iterator.hasNext();) {
			FaceAlbumSortModel faceAlbumSortModel = iterator.next();
			// Calling equals on id skips entries with a null pack_id, and only the first match is
			// removed, through the iterator.
			if (id.equals(faceAlbumSortModel.pack_id)) {
				iterator.remove();
				break;
			}
		}
	}

}
