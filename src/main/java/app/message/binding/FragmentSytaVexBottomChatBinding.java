/*
 * Declares five typed views of the fragment_team_audio_bottom_chat layout: a content container, an
 * empty-message text, a tab strip, a blank view and a pager. It also provides the static inflate
 * and bind entry points for that layout. Inflate overloads reach inflateInternal, bind overloads
 * reach the superclass lookup, and the shorter forms add the default binding component.
 */
package app.message.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.netease.cc.cui.slidingbar.CSlidingTabStrip;

public abstract class FragmentSytaVexBottomChatBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final CSlidingTabStrip tabStrip;
    @NonNull
    public final View blankView;
    @NonNull
    public final ViewPager friendPager;

    /**
     * Arguments run contentLayout, emptyView, tabStrip, blankView, friendPager. blankView is a
     * plain View, so any view type can be passed there without a compile error.
     */
    public FragmentSytaVexBottomChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout contentLayout, TextView emptyView, CSlidingTabStrip tabStrip, View blankView,
        ViewPager friendPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.tabStrip = tabStrip;
        this.blankView = blankView;
        this.friendPager = friendPager;
    }

    @NonNull
    public static FragmentSytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the (inflater, Object) overload: inflated with no parent and not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id here is fragment_team_audio_bottom_chat; every overload must use the same
        // id so that bind and inflate agree.
        return ViewDataBinding.<FragmentSytaVexBottomChatBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_team_audio_bottom_chat, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static FragmentSytaVexBottomChatBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSytaVexBottomChatBinding>inflateInternal(inflater, com.netease.cc.message.R.layout.fragment_team_audio_bottom_chat, null, false, bindingComponent);
    }

    public static FragmentSytaVexBottomChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSytaVexBottomChatBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast succeeds only for a view inflated from fragment_team_audio_bottom_chat.
        return (FragmentSytaVexBottomChatBinding)bind(bindingComponent, view, com.netease.cc.message.R.layout.fragment_team_audio_bottom_chat);
    }
}
