/*
 * View holder that finds the sub-tab strip in either of two binding layouts and binds a TabsItem
 * to it. It sets the selected index, the data and the change listener, and then restores a
 * horizontal scroll offset after the next layout pass. The position argument to bind is used as a
 * pixel scroll offset, which getTabScrollX can supply.
 */
package com.netease.cc.main.play2021.tabs;

import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleObserver;

import com.netease.cc.main.play2021.view.PlayPageSubTabStripView;

import app.binding.PlayPageBinding;
import app.binding.PlayTabStripsBinding;

import tabs.TabModel2;

import app.recycler2.BindingViewHolder;

public class TabsVH extends BindingViewHolder<ViewDataBinding> implements LifecycleObserver {

    public PlayPageSubTabStripView stripView;

    /**
     * bind and the scroll methods need stripView. For any other binding type it stays null until
     * setStripView is called.
     */
    public TabsVH(ViewDataBinding dataBinding) {
        super(dataBinding);
        if (dataBinding instanceof PlayTabStripsBinding){
            stripView = ((PlayTabStripsBinding) dataBinding).tabStrip;
        }else if (dataBinding instanceof PlayPageBinding){
            stripView = ((PlayPageBinding) dataBinding).headerLayout.tabStrip;
        }
    }

    public void bind(TabsItem item, int position, PlayPageSubTabStripView.SubTabChangeListener listener) {
        super.setItem(item);
        // A null item is still passed to setItem, but the strip is left untouched.
        if (item == null) return;

        stripView.setmCurSelectItemIndex(item.getSelectedIndex());

        stripView.setData(new TabModel2<>(item.tabs, item.getSelectedIndex()));

        stripView.setSubViceTabChangeListener(listener);

        // restore the strip's scroll offset once it has been laid out
        if (position >= 0) {
            stripView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the offset is
                    // applied once per bind and later layouts do not reset the scroll.
                    stripView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // position is a pixel offset here, not a tab index.
                    scrollTo(position);
                }
            });
        }

    }

    /**
     * Returns -1 when there is no scroll view, which matches the negative value that bind and
     * scrollTo skip.
     */
    public int getTabScrollX() {
        HorizontalScrollView tabStrip = stripView.getTabStrip();
        if (tabStrip == null) {
            return -1;
        }
        return tabStrip.getScrollX();
    }

    public void setStripView(PlayPageSubTabStripView stripView) {
        this.stripView = stripView;
    }

    /**
     * Does nothing for a negative x or a missing scroll view.
     */
    public void scrollTo(int x) {
        if (x < 0) {
            return;
        }
        HorizontalScrollView tabStrip = stripView.getTabStrip();
        if (tabStrip == null) {
            return;
        }
        tabStrip.setScrollX(x);
    }

}
