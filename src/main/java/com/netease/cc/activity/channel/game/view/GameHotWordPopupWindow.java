/*
 * Shows a popup of hot words just above an anchor view, with an arrow pointing at the anchor and
 * an error view when there are no words. Callers pass a listener at construction, then call showAt
 * with the anchor and the words; updateHotWords can refresh the list while the popup is shown. A
 * main-thread handler dismisses the popup after 8 seconds. In mode seven, dragging the list
 * cancels that timer and the end of a scroll restarts it at 4 seconds. The timedOut and
 * closedByUser flags are reset on each show and decide which stats code dismiss reports in mode
 * seven.
 */
package com.netease.cc.activity.channel.game.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.R;
import com.netease.cc.cui.DividerItemDecoration;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.widget.CatchLayoutCrashLLLayoutManager;

import app.game.hotword.HotWordStats;
import handler.MainHandler;
import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import channel.adapter.HotWordAdapter;

import java.util.List;

/**
 * 游戏房间热词弹窗
 */
public class GameHotWordPopupWindow extends PopupWindow {
    public static final String TAG = "GameHotWordPopWin";

    /**
     * The only message the handler acts on; it closes the popup and marks the close as a timeout.
     */
    private static final int MSG_DISMISS = 100;

    // 热词列表
    private RecyclerView hotWordList;
    private LinearLayout errorLayout;
    private ImageView arrowView;

    private HotWordAdapter adapter;
    private Context context;

    private HotWordListener listener;

    private boolean timedOut;  // 默认消失时间到关闭
    private boolean closedByUser; // 主动关闭
    /**
     * Set when a drag starts in mode seven; it is only read in the idle branch and its log.
     */
    private boolean hasScrolled;

    /**
     * Runs the auto-dismiss on the main thread; showAt and the scroll listener schedule
     * MSG_DISMISS, and dismiss clears every pending message.
     */
    private final MainHandler messageHandler = new MainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS) {
                dismissAfterTimeout();
                messageHandler.removeMessages(MSG_DISMISS);
            }
            return false;
        }
    });

    /**
     * The listener receives word taps from the adapter and taps on the error view, and the
     * error-view path checks it for null.
     */
    public GameHotWordPopupWindow(Context context, LifecycleOwner lifecycleOwner, HotWordListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        // The window size is not set here; showAt sets it from dimension resources each time it
        // shows the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_hot_word_popwin, null);
        errorLayout = view.findViewById(R.id.layout_hot_word_error);
        arrowView = view.findViewById(R.id.pop_arrow);

        hotWordList = view.findViewById(R.id.list_hot_word);

        adapter = new HotWordAdapter();
        hotWordList.setAdapter(adapter);

        CatchLayoutCrashLLLayoutManager layoutManager = new CatchLayoutCrashLLLayoutManager(AppContext.getApplication());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        hotWordList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(listener);
        // Draws a 1dp divider between rows, matching the list's vertical orientation.
        hotWordList.addItemDecoration(new DividerItemDecoration.Builder(context).setWidthDp(1.0F).setColor(ResHelper.getColor2(R.color.color_19ffffff)).setOrientation(RecyclerView.VERTICAL).build());

        errorLayout.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onErrorViewClick();
                }
            }
        });

        hotWordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling only changes the timer in mode seven; elsewhere the 8 second timeout
                // set in showAt runs unchanged.
                if (!ChannelDataController.getInstance().isModeSeven()) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger.info(TAG, "onScrollStateChanged newState == SCROLL_STATE_DRAGGING");
                    hasScrolled = true;
                    // While the user drags, the pending timeout is cancelled so the popup cannot
                    // close under the finger.
                    messageHandler.removeMessages(MSG_DISMISS);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.infoFormat(TAG, "onScrollStateChanged newState == SCROLL_STATE_IDLE hasScroll = %s", hasScrolled);
                    hasScrolled = true;
                    if (hasScrolled) {
                        messageHandler.removeMessages(MSG_DISMISS);
                        // After a scroll settles, any pending timeout is replaced by a fresh 4
                        // second one, so each scroll gives the user another 4 seconds.
                        messageHandler.sendEmptyMessageDelayed(MSG_DISMISS, 4000);
                    }
                }
            }
        });

        // A tap on the content view itself closes the popup; closedByUser stays false, so in mode
        // seven dismiss reports code 2.
        view.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        // A non-null background together with outside touchability lets a touch outside the popup
        // close it, and that close also goes through the overridden dismiss.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    @Override
    public void dismiss() {
        // Every close path ends here: timeout, manual close, a tap on the content view or a touch
        // outside.
        super.dismiss();
        // Clearing all pending messages keeps a queued timeout from running dismissAfterTimeout on
        // a closed popup and reporting a second time.
        messageHandler.removeCallbacksAndMessages(null);
        // A timeout takes precedence and reports code 1; any other close not made through
        // dismissManually reports code 2; a manual close reports nothing; outside mode seven
        // nothing is reported.
        if (timedOut && ChannelDataController.getInstance().isModeSeven()) {
            HotWordStats.INSTANCE.reportTypeClick(false, 1);
        } else if (!closedByUser && ChannelDataController.getInstance().isModeSeven()) {
            HotWordStats.INSTANCE.reportTypeClick(false, 2);
        }
    }

    /**
     * Marks the close as the user's own so dismiss skips the stats report.
     */
    public void dismissManually() {
        closedByUser = true;
        dismiss();
    }

    /**
     * The flag must be set before dismiss runs so that the timeout code is reported.
     */
    public boolean dismissAfterTimeout() {
        timedOut = true;
        dismiss();
        return false;
    }


    public void showAt(View anchor, List<String> hotWordList) {
        // showAtLocation needs an anchor attached to a window; without a window token nothing is
        // shown and no timer is scheduled.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        updateHotWords(hotWordList); // 更新热词列表
        // Reset on every show so a previous close reason does not decide the next report.
        timedOut = false;
        closedByUser = false;
        int width = (int) ResHelper.getDimension2(R.dimen.game_room_hot_word_pop_width);
        int height = (int) ResHelper.getDimension2(R.dimen.game_room_hot_word_pop_height);
        setWidth(width);
        setHeight(height);

        if (arrowView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            // Places the arrow 19dp to the right of the anchor's left edge within its parent,
            // which matches the popup's x offset below.
            params.setMargins(DensityUtil.dpToPx(AppContext.getApplication(), 19.0F) + anchor.getLeft(), 0, 0, 0);
            arrowView.setLayoutParams(params);
        }

        Rect location = new Rect();
        anchor.getGlobalVisibleRect(location);
        // The popup's left edge lands at the anchor's left minus getLeft, and its bottom sits 8dp
        // above the anchor. Example: an anchor at global left 300 with getLeft 100 gives x 200,
        // and the arrow margin of 100 plus 19dp puts the arrow 19dp inside the anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location.left - anchor.getLeft(), location.top - height - DensityUtil.dpToPx(AppContext.getApplication(), 8.0F));
        messageHandler.removeMessages(MSG_DISMISS);
        // Starts the 8 second auto-dismiss and replaces any timer left from an earlier show.
        messageHandler.sendEmptyMessageDelayed(MSG_DISMISS, 8000);
    }


    /**
     * Layout by count: null or empty shows the error view and lets the list fill the height; one
     * to four words wrap the list to its rows; five or more fill the height. The 18dp bottom
     * padding applies only above five, so 5 words fill the height without padding and 6 words get
     * the padding.
     */
    public void updateHotWords(List<String> hotWordList) {
        if (adapter != null) {
            adapter.setWords(hotWordList);
        }

        int itemCount = hotWordList == null ? 0 : hotWordList.size();
        if (itemCount <= 0) {
            UiTools.setViewVisibility(errorLayout, View.VISIBLE);
            if (this.hotWordList != null) {
                ViewGroup.LayoutParams layoutParams = this.hotWordList.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.hotWordList.setLayoutParams(layoutParams);
            }
        } else if (itemCount < 5) {
            UiTools.setViewVisibility(errorLayout, View.GONE);
            if (this.hotWordList != null) {
                ViewGroup.LayoutParams layoutParams = this.hotWordList.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.hotWordList.setLayoutParams(layoutParams);
            }
        } else {
            UiTools.setViewVisibility(errorLayout, View.GONE);
            if (this.hotWordList != null) {
                ViewGroup.LayoutParams layoutParams = this.hotWordList.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                this.hotWordList.setLayoutParams(layoutParams);
            }
        }

        if (this.hotWordList != null) {
            if (itemCount > 5) {
                this.hotWordList.setPadding(0, 0, 0, DensityUtil.dpToPx(AppContext.getApplication(), 18.0F));
            } else {
                this.hotWordList.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Callbacks for a tapped word, with its adapter position, and for a tap on the error view
     * shown when there are no words.
     */
    public interface HotWordListener {
        void onHotWordClick(int position, String word);

        void onErrorViewClick();
    }

}
