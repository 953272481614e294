/*
 * Binds and releases the two views of a UserCoverDetailActivity, its cover pager and page
 * indicator. The one-argument constructor searches the window's decor view and delegates to the
 * two-argument one, which assigns the activity's fields, and unbind clears them. Both lookups are
 * required and type-checked, so a missing id or a view of another class fails at construction.
 */
package com.netease.cc.userinfo.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

import com.netease.cc.widget.DoubleDeckRoundedPageIndicator;
import com.netease.cc.widget.TouchImageViewPager;

public class UserCoverDetailActivity_ViewBinding implements Unbinder {

    private UserCoverDetailActivity target;

    @UiThread
    public UserCoverDetailActivity_ViewBinding(UserCoverDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCoverDetailActivity_ViewBinding(UserCoverDetailActivity target, View source) {
        this.target = target;

        target.mVpCovers = Utils.findRequiredViewAsType(source, R.id.vp_covers, "field 'mVpCovers'", TouchImageViewPager.class);
        target.mCoverPageIndicator = Utils.findRequiredViewAsType(source, R.id.cover_page_indicator, "field 'mCoverPageIndicator'", DoubleDeckRoundedPageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCoverDetailActivity target = this.target;
        // target is nulled just below, so a second unbind call throws instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the released views.
        target.mVpCovers = null;
        target.mCoverPageIndicator = null;
    }
}
