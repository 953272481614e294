/*
 * Wraps one inflated bottom-tab view with an animated icon, a title and a red badge dot. bind must
 * run first, since it fills the title, colours and icon from a TabInfo that setSelected later
 * reads. Taps on the view are passed to every registered OnItemClickListener. setSelected switches
 * between the animated, selected look and the static, normal look.
 */
package com.netease.cc.main.bottom;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cc.main.R;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.widget.CCRedDotView;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import java.util.ArrayList;
import java.util.List;

import config.MainTabConfig;
import app.util6.ResHelper;

public class MainTabItem {

    public CCSVGAImageView iconView;
    public TextView nameView;
    public CCRedDotView redDotView;

    public MainTabConfig.TabInfo tabInfo;

    public interface OnItemClickListener {
        void onItemClicked(MainTabItem item);
    }

    public boolean selected = false;

    /**
     * Notified in the order added; null entries are skipped.
     */
    public final List<OnItemClickListener> clickListeners = new ArrayList<>();

    public MainTabItem(View view) {
        // itemView must be set before bindViews, which finds the child views inside it.
        this.itemView = view;
        bindViews();
    }

    public View itemView;
    private void onItemClick(View v) {
        notifyClick();
    }

    /**
     * Each call sets the view's click handler again, but one handler is enough because notifyClick
     * walks the whole list. A duplicate listener is ignored.
     */
    public void addClickListener(OnItemClickListener listener) {
        if (!clickListeners.contains(listener)) {
            clickListeners.add(listener);
        }
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    public View getView() {
        return this.itemView;
    }

    public void bindViews() {
        iconView = itemView.findViewById(R.id.svga_tab_icon);
        nameView = itemView.findViewById(R.id.tab_name_tv);
        redDotView = itemView.findViewById(R.id.view_red_dot);
    }

    public boolean isSelected() {
        return selected;
    }

    public void notifyClick() {
        for (OnItemClickListener listener : clickListeners) {
            if (listener != null) {
                listener.onItemClicked(this);
            }
        }
    }

    public void setBadgeCount(int bCount) {
        AppCompatTextView dotView = this.redDotView;
        if (dotView != null) {
            // The badge background is set only while the dot shows no text, before the count is
            // applied.
            if (dotView.getText() == null || redDotView.getText().length() == 0) {
                redDotView.setBackground(ResHelper.getDrawable4(R.drawable.bg_main_bottom_tab));
            }
            redDotView.setBadgeCount(bCount);
        }
    }

    public void setSelected(boolean selected) {
        // Does nothing if the state is unchanged, so repeated calls do not restart the animation.
        if (this.selected != selected) {
            this.selected = selected;
            if(selected) {
                iconView.startAnimation();
                nameView.setTextColor(tabInfo.getSelectedColor());
            } else {
                nameView.setTextColor(tabInfo.getNormalColor());
                iconView.stopAnimation();
                // Puts back the static icon after stopping, whatever frame the animation stopped
                // on.
                iconView.setImageResource(tabInfo.getIconRes());
            }
        }
    }

    public void bind(MainTabConfig.TabInfo tabInfo) {
        this.tabInfo = tabInfo;
        this.nameView.setText(tabInfo.getTitle());
        this.nameView.setTextColor(this.tabInfo.getNormalColor());
        iconView.setAssetsName(tabInfo.getAssetsName());
        iconView.setImageResource(tabInfo.getIconRes());
        // These settings decide what the SVGA view shows when an animation stops.
        iconView.setClearsAfterStop(false);
        iconView.setFillMode(SVGAImageView.FillMode.Forward);
    }

}
