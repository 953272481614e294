/*
 * A full-screen guide overlay for the at-nick feature. It starts hidden and is attached, centered,
 * over a RelativeLayout when the room's standard-window manager runs it, then removes itself when
 * its content is tapped. Showing it sets the FlagListener flag to true and records in AppConfig
 * that the guide was shown. Dismissing it calls the DismissListener first, then hides and detaches
 * the view. Only the FragmentActivity constructor sets the FlagListener, so views built with the
 * other constructors show without notifying one.
 */
package com.netease.cc.activity.channel.common.at;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.clearmode.ClearModeWhiteListView;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.roomdata.ChannelDataController;

import room.ui.FlagListener;

public class AtNickLeaderView extends ClearModeWhiteListView implements View.OnClickListener {

    private View              contentView;
    private FlagListener      callback;
    private DismissListener   listener;

    public AtNickLeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public AtNickLeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AtNickLeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the layout is inflated and the view hidden before any caller
     * can attach it.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_at_nick_leader, this);
        contentView = findViewById(R.id.content_view);
        contentView.setOnClickListener(this);
        setVisibility(GONE);
    }

    /**
     * Precondition: the view must not already have a parent, because addView on a view that has
     * one throws IllegalStateException.
     */
    private void showGuide(RelativeLayout parentLayout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        parentLayout.addView(this, params);
        setVisibility(VISIBLE);
        if (callback != null) {
            callback.onFlagChanged(true);
        }
        AppConfig.setHasShowAtNickGuide(true);
    }

    public void showGuideAsync(RelativeLayout parentLayout) {
        // The guide is one of the room's standard windows: it is attached only while the manager
        // still lets one show.
        ChannelDataController.getInstance().getWinStandardManager().showRoomStandardWin(() -> showGuide(parentLayout));
    }

    public AtNickLeaderView(FragmentActivity context, FlagListener callback) {
        this(context);
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onDismiss();
        }
        setVisibility(GONE);
        // Removing the view from its parent undoes showGuide's addView. The null check skips
        // removal when the view has no parent.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
