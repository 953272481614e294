/*
 * Feeds a drag-sortable list of user cover items, in which type 1 items are photos and type 2
 * items show the upload layout, and reports which photos have finished uploading. getCount caps
 * the visible rows at maxCount, while getDataCount gives the full item count. getView reuses row
 * views and binds each model through UserCoverViewHolder. The two getUploaded methods select the
 * same type 1 items, those with a remote URL or a local photo whose upload returned a URL. They
 * differ only in returning the upload URL or the local file path for the latter.
 */
package com.netease.cc.userinfo.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.netease.com.userinfo.R;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.userinfo.user.model.UserCoverModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import dragsort.BaseDragAdapter;

/**
 * @desc:封面图列表拖动排序adapter
 */
public class UserCoverDragAdapter extends BaseDragAdapter<UserCoverModel> {

    /**
     * Upper bound on rows shown; items beyond it stay in the list but are not displayed.
     */
    private int maxCount;

    public UserCoverDragAdapter(Context context, List<UserCoverModel> list, int itemLayoutResId, int maxCount) {
        super(context, list, itemLayoutResId);
        this.maxCount = maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Redraws because the cap changes what getCount returns.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Shown count is the smaller of the item count and maxCount; e.g. 7 items with maxCount 6
        // show 6 rows while getDataCount still returns 7, and a maxCount of zero shows none.
        return getItems().size() <= maxCount ? getItems().size() : maxCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserCoverViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.c5, null);
            viewHolder = new UserCoverViewHolder(convertView);
            // Storing the holder as the tag lets a recycled convertView reuse its looked-up views.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserCoverViewHolder) convertView.getTag();
        }
        viewHolder.bind(getItem(position));
        return convertView;
    }

    public List<String> getUploadedPhotoUrls() {
        List<String> mPhotoUrls = new ArrayList<>();
        // Null or empty items give an empty list, never null.
        if (items == null || items.size() == 0) {
            return mPhotoUrls;
        }
        for (UserCoverModel coverModel : items) {
            // Only type 1 items are photos; any other type, such as the upload layout item, is
            // skipped.
            if (coverModel.mType != 1) {
                continue;
            }
            // A remote URL takes precedence; a local photo counts only once its upload produced a
            // URL, so photos still uploading or failed are left out; e.g. [remote a, local b
            // uploaded to u, local c with no URL] gives [a, u].
            if (StringUtils.isNotEmpty(coverModel.mPhotoUrl)) {
                mPhotoUrls.add(coverModel.mPhotoUrl);
            } else if (coverModel.mLocalPhoto != null && StringUtils.isNotEmpty(coverModel.mUploadSuccessUrl)) {
                mPhotoUrls.add(coverModel.mUploadSuccessUrl);
            }
        }
        return mPhotoUrls;
    }

    public int getDataCount() {
        return getItems().size();
    }

    /**
     * Same selection as getUploadedPhotoUrls, but an uploaded local photo contributes its file
     * path instead of its upload URL; the example there gives [a, path of b].
     */
    public List<String> getUploadedPhotoPaths() {
        List<String> mPhotoUrls = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return mPhotoUrls;
        }
        for (UserCoverModel coverModel : items) {
            if (coverModel.mType != 1) {
                continue;
            }
            if (StringUtils.isNotEmpty(coverModel.mPhotoUrl)) {
                mPhotoUrls.add(coverModel.mPhotoUrl);
            } else if (coverModel.mLocalPhoto != null && StringUtils.isNotEmpty(coverModel.mUploadSuccessUrl)) {
                Photo loacalPhoto = coverModel.mLocalPhoto;
                mPhotoUrls.add(loacalPhoto.getPath());
            }
        }
        return mPhotoUrls;
    }

    public boolean hasUploadedPhoto() {
        // True only for a type 1 local photo that has an upload URL; remote-only photos do not
        // count, and items must not be null here since it is iterated without a check.
        for (UserCoverModel coverModel : items) {
            if (coverModel.mType == 1 && coverModel.mLocalPhoto != null
                    && StringUtils.isNotEmpty(coverModel.mUploadSuccessUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one cover row's views and shows either the upload layout or the photo with its audit
     * title and upload state.
     */
    public static class UserCoverViewHolder {
        @BindView(R.id.Ke)
        public View mPhotoInfoLayout;
        @BindView(R.id.pn)
        public TextView titleText;
        @BindView(R.id.S8)
        public ImageView mImgUserCover;
        @BindView(R.id.Fn)
        public View mUploadLayout;
        @BindView(R.id.zn)
        public TextView mTxtUploadProgress;
        @BindView(R.id.yn)
        public TextView mTxtUploadFail;

        public UserCoverViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void updateTitleVisibility(UserCoverModel coverModel) {
            // 图片审核通过之前需要展示文案，标识图片状态
            if (coverModel.isAuditSuccess()) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }
        }

        public void updateUploadState(final UserCoverModel photoModel) {
            // Status 2 shows the progress number, 3 shows the failure text, and any other value
            // hides both; e.g. status 2 with progress 40 shows "40".
            if (photoModel.mUploadStatus == 2) {
                mTxtUploadFail.setVisibility(View.GONE);
                mTxtUploadProgress.setVisibility(View.VISIBLE);
                mTxtUploadProgress.setText(String.valueOf(photoModel.mUploadProgress));
            } else if (photoModel.mUploadStatus == 3) {
                mTxtUploadFail.setVisibility(View.VISIBLE);
                mTxtUploadProgress.setVisibility(View.GONE);
            } else {
                mTxtUploadFail.setVisibility(View.GONE);
                mTxtUploadProgress.setVisibility(View.GONE);
            }
        }

        public void bind(UserCoverModel coverModel) {
            // A null model returns early and leaves the row showing whatever it last displayed.
            if (coverModel == null) {
                return;
            }
            // Type 2 shows only the upload layout and skips the image, title and upload state.
            if (coverModel.mType == 2) {
                mUploadLayout.setVisibility(View.VISIBLE);
                mPhotoInfoLayout.setVisibility(View.GONE);
            } else {
                mUploadLayout.setVisibility(View.GONE);
                mPhotoInfoLayout.setVisibility(View.VISIBLE);
                // A remote URL takes precedence over a local photo; a local photo without a Uri
                // leaves the image view unchanged.
                if (StringUtils.isNotEmpty(coverModel.mPhotoUrl)) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(coverModel.mPhotoUrl, mImgUserCover);
                } else if (coverModel.mLocalPhoto != null) {
                    Uri uri = coverModel.mLocalPhoto.getUri();
                    if (uri != null) {
                        ImgLoadUtils.displayWithDefaultPlaceholder(uri.toString(), mImgUserCover);
                    }
                }
                updateTitleVisibility(coverModel);
                updateUploadState(coverModel);
            }
        }
    }
}
