/*
 * Turns a ListView into one that asks for more data once the user stops scrolling with the last
 * row on screen. Auto loading starts switched off, and setAutoEnable(true) installs an inner
 * scroll listener. That listener records the latest positions in onScroll and checks them in
 * onScrollStateChanged. The shared loading flag blocks repeat requests: it is set before
 * onLoadMore is called, and it stays set until the caller passes false to setLoading.
 */
package com.netease.cc.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import loadmore.OnLoadMoreListener;

/**
 * 如果列表拉到最底端，就会自动加载
 */
public class AutoLoadMoreListView extends ListView {


    private OnLoadMoreListener loadMoreListener;
    /**
     * True from the moment a load is requested until the caller clears it with setLoading(false);
     * while true, reaching the bottom requests nothing.
     */
    private boolean loading;

    public AutoLoadMoreListView(Context context) {
        super(context);
        initAutoEnable();
    }

    private void initAutoEnable() {
        setAutoEnable(false);
    }

    /**
     * @param autoEnable true 打开自动加载; false 关闭自动加载
     */
    public void setAutoEnable(boolean autoEnable) {
        // Installing or removing this listener replaces any other scroll listener the ListView
        // held, since it keeps only one.
        if (autoEnable) {
            setOnScrollListener(new AutoLoadMoreListView.AutoLoadScrollListener());
        } else {
            setOnScrollListener(null);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutoEnable();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutoEnable();
    }


    public class AutoLoadScrollListener implements OnScrollListener {


        private int firstVisibleItem;
        private int visibleItemCount;
        private int totalItemCount;


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!loading) {
                        loading = true;
                        if (null != loadMoreListener)
                            loadMoreListener.onLoadMore();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
        }
    }
}
