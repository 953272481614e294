/*
 * Queues entrance beans and plays them one at a time. handleItem gathers every image and SVGA the
 * bean needs into a ResourceData and starts loading it. The load listener then hands the finished
 * bundle to RoomEntranceView, whose finished callback clears the container and calls scheduleNext
 * to move on. A null load result skips the view and finishes at once.
 */
package com.netease.cc.activity.channel.roomcontrollers.entrance.utils;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.roomcontrollers.entrance.model.EntranceBannerBean;
import com.netease.cc.activity.channel.roomcontrollers.entrance.view.RoomEntranceView;
import com.netease.cc.common.log.Logger;
import com.netease.cc.util.ResourceLoader;

import app.ui.common.StringUtils;

import effects.QueuedEffectHandler;

/**
 * 入场横幅队列，控制效果播放和资源加载
 */
public class EntranceBannerLoader extends QueuedEffectHandler<EntranceBannerBean> {

    /**
     * Declared before resourceLoader because field initializers run in textual order; otherwise
     * the loader would be built with a null listener.
     */
    private ResourceLoader.LoadListener loadListener =
            new ResourceLoader.LoadListener() {
                @Override
                public void onLoaded(@Nullable ResourceLoader.ResourceData resourceData) {
                    // A null result counts as finished, so the queue advances without showing this
                    // entrance.
                    if (resourceData == null) {
                        if (viewCallback != null) {
                            viewCallback.onFinished();
                        }
                        return;
                    }

                    // extra carries the source bean that buildResourceData stored; without it, the
                    // view is given no data.
                    if (resourceData.extra instanceof EntranceBannerBean) {
                        entranceView.setData((EntranceBannerBean) resourceData.extra, resourceData);
                    }
                }
            };

    private ResourceLoader resourceLoader = new ResourceLoader(loadListener);
    private RoomEntranceView entranceView;
    private final RoomEntranceView.RoomEntranceViewListener viewCallback;


    public EntranceBannerLoader(RoomEntranceView view) {
        super(Looper.getMainLooper());
        this.entranceView = view;

        // Called both when setData rejects its input and when slideOut ends; it empties the
        // container before asking for the next item.
        this.viewCallback = new RoomEntranceView.RoomEntranceViewListener() {
            @Override
            public void onFinished() {
                view.clearContainer();
                scheduleNext();
            }
        };

        view.setListener(viewCallback);
    }

    private ResourceLoader.ResourceData buildResourceData(EntranceBannerBean src) {
        ResourceLoader.ResourceData data = new ResourceLoader.ResourceData();
        try {
            // At most one ride resource is requested: style 1 adds it as SVGA, style 2 as an
            // image, and any other style adds none.
            if (src.hasDriveSvga()) {
                data.addSvga(src.drive_url);
            } else if (src.hasDriveImg()) {
                data.addImage(src.drive_url);
            }

            data.addImage(src.head);
            // 多条横幅
            if (src.list != null) {
                // Each non-null line adds its background image, and adds its SVGA background only
                // when that URL is non-empty.
                for (EntranceBannerBean.BannerBean bean : src.list) {
                    if (bean == null) {
                        continue;
                    }

                    data.addImage(bean.background);
                    if (StringUtils.isNotEmpty(bean.background_svga)) {
                        data.addSvga(bean.background_svga);
                    }
                }
            }
            // 附带 entrance
            data.extra = src;
        } catch (Exception e) {
            Logger.error("genResLoaderData", e);
        }
        return data;
    }


    @Override
    public void onReset() {
        // Cancels any load in progress when the queue resets.
        resourceLoader.cancel();
    }

    @Override
    public void handleItem(EntranceBannerBean item) {
        ResourceLoader.ResourceData resLoaderData = buildResourceData(item);
        resourceLoader.load(resLoaderData);
    }

    @Override
    public void onFlag(boolean hidden) {

    }
}
