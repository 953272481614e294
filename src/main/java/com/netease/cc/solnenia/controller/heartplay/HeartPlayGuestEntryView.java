package com.netease.cc.solnenia.controller.heartplay;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.solnenia.R;

import app.solnenia.heartplay.HeartPlayGuestEntryCallback;

/**
 * The guest's heart play entry: the icon of the latest guest data; a click hands that data to the
 * callback, which opens its page.
 */
public class HeartPlayGuestEntryView extends AppCompatImageView {

    private HeartPlayGuestData data;
    private HeartPlayGuestEntryCallback mCallback;

    public HeartPlayGuestEntryView(Context context) {
        super(context);
        setImageResource(R.drawable.default_icon);
        setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onGuestEntryClick(data);
            }
        });
    }

    public void setMCallback(HeartPlayGuestEntryCallback callback) {
        this.mCallback = callback;
    }

    public void updateData(HeartPlayGuestData data) {
        this.data = data;
        if (data != null) {
            ImgLoadUtils.displayWithSizeAndCallback(data.getIcon(), this, R.drawable.default_icon, R.drawable.default_icon, null);
        }
    }
}
