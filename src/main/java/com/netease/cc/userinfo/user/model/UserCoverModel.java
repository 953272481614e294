/*
 * One cover photo entry chosen by mType: either a server photo with its audit state, or a local
 * photo being uploaded with its status, progress and result URL, or an add-photo button.
 */
package com.netease.cc.userinfo.user.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.utils.JsonModel;

public class UserCoverModel extends JsonModel {
    /**
     * 上传状态：成功
     */
    public static final int UPLOAD_STATUS_SUCCESS = 1;

    /**
     * 上传状态：上传中
     */
    public static final int UPLOAD_STATUS_UPLOADING = 2;

    /**
     * 上传状态：上传失败
     */
    public static final int UPLOAD_STATUS_FAIL = 3;
    /**
     * 照片
     */
    public static final int TYPE_PHOTO = 1;
    /**
     * 添加按钮
     */
    public static final int TYPE_ADD_PHOTO = 2;

    /**
     * 本地照片实体类
     */
    public Photo mLocalPhoto;

    @SerializedName("audit")
    public int mAudit;//大于0表示审核通过
    /**
     * 上传成功的URL
     */
    public String mUploadSuccessUrl;
    @SerializedName("file")
    public String mPhotoUrl;
    /**
     * Starts at 0, which matches none of the status constants until an upload sets one.
     */
    public int mUploadStatus;
    public int mUploadProgress;
    public int mType = TYPE_PHOTO;

    public boolean isAuditSuccess() {
        return mAudit > 0;
    }

}
