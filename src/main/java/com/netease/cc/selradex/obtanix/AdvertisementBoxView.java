/*
 * Shows an ad box: each of the three constructors inflates layout_room_advertisement_box into this
 * FrameLayout. After that, setAdImage loads an image URL into the icon_ad view, and
 * setCloseButtonOnClickListener forwards clicks on btn_close to a caller's listener. getPriority
 * reports ADVERTISEMENT_BOX through PriorityProvider.
 */
package com.netease.cc.selradex.obtanix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.plugin.box.constants.Priority;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.selradex.R;

import priority.PriorityProvider;

public class AdvertisementBoxView extends FrameLayout implements PriorityProvider {

    public AdvertisementBoxView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertisementBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertisementBoxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_advertisement_box, this);
    }

    @Override
    public Priority getPriority() {
        return Priority.ADVERTISEMENT_BOX;
    }

    public void setAdImage(String imgUrl) {
        // The view is looked up on each call rather than cached; if the inflated layout has no
        // icon_ad view the call does nothing.
        ImageView imageView = findViewById(R.id.icon_ad);
        if (imageView != null) {
            // A null URL is replaced with an empty string, so the loader always receives a
            // non-null value.
            if (imgUrl == null) {
                imgUrl = "";
            }
            ImgLoadUtils.displayWithDefaultPlaceholder(imgUrl, imageView);
        }
    }

    private static void dispatchClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setCloseButtonOnClickListener(View.OnClickListener listener) {
        View button = findViewById(R.id.btn_close);
        if (button != null) {
            // Clicks go through dispatchClick, so a null listener still installs a click handler
            // that simply does nothing.
            button.setOnClickListener(v -> dispatchClick(listener, v));
        }
    }
}
