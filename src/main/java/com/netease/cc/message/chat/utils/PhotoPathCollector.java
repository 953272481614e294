/*
 * Collects the file paths of a photo list through RxUtils, bound to the given lifecycle provider,
 * and reports them via PathsCallback. Only one load runs at a time; the running and cancelled
 * flags and the current list reference decide whether a finished run still reports.
 */
package com.netease.cc.message.chat.utils;

import androidx.annotation.NonNull;

import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx2.RxUtils;

import java.util.ArrayList;
import java.util.List;

import app.ixradex.LifecycleProvider;

/**
 * 异步获取图片路径列表。
 */

public class PhotoPathCollector {

    private boolean running;

    private boolean cancelled;

    private List<Photo> current;

    private LifecycleProvider loader;

    private PathsCallback callback;

    public PhotoPathCollector(@NonNull LifecycleProvider loader, PathsCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    /**
     * A null list is ignored, and a call made while running is dropped, not queued; the list is
     * copied so caller changes don't reach the run, and the copy's identity marks this run.
     */
    public void loadPaths(List<Photo> data) {
        if (data == null) {
            return;
        }
        if (!running) {
            running = true;
            cancelled = false;
            List<Photo> copyData = new ArrayList<>(data);
            current = copyData;
            RxUtils.subscribeBoundWithCompletion(() -> collectPaths(copyData),
                    f -> {
                        // A finished run that has been replaced by a newer load leaves running
                        // untouched.
                        if (copyData == current) {
                            onFinished(f);
                        }
                    }, loader);
        }
    }

    /**
     * Lets a new load start at once; the cancelled run skips its callback, and if a newer load has
     * replaced current, its completion is ignored too.
     */
    public void cancel() {
        cancelled = true;
        running = false;
    }

    /**
     * Null photos are skipped; the callback runs on whatever thread runs this method, and the
     * returned 0 only signals completion.
     */
    private Integer collectPaths(List<Photo> copyData) throws Exception {
        List<String> pathList = new ArrayList<>();
        for (Photo photo : copyData) {
            if (photo != null) {
                pathList.add(photo.getPath());
            }
        }
        if (cancelled || copyData != current) {
            return 0;
        }
        if (callback != null) {
            callback.onPathsReady(pathList);
        }
        return 0;
    }

    private void onFinished(Integer f) throws Exception {
        running = false;
    }

    public interface PathsCallback {
        void onPathsReady(List<String> list);
    }
}
