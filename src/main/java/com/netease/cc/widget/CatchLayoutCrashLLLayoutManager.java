package com.netease.cc.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the inconsistency RecyclerView reports when an adapter
 * changes its data without the matching notify call: the layout pass is dropped and logged
 * instead of crashing the app; the next notify lays the list out again.
 */
public class CatchLayoutCrashLLLayoutManager extends LinearLayoutManager {
    private static final String TAG = "CatchLayoutCrashLLLayoutManager";
    private String logTag = TAG;

    public CatchLayoutCrashLLLayoutManager(Context context) {
        super(context);
    }

    public CatchLayoutCrashLLLayoutManager(Context context, int orientation,
            boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Names the list in the log when a layout pass is dropped.
     */
    public void setLogTag(String tag) {
        logTag = tag;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(logTag, "onLayoutChildren", e);
        }
    }
}
