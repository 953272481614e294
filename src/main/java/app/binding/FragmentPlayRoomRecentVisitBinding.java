/*
 * Declares the typed view fields of fragment_play_room_recent_visit and the static factories that
 * produce its concrete binding. The two inflate overloads and bind pass the layout id and the
 * default binding component to ViewDataBinding, which builds the concrete subclass. That subclass
 * maps the views and hands them to the protected constructor here, which stores each one once in a
 * final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * Views of fragment_play_room_recent_visit: the refreshable room list and its empty state.
 */
public abstract class FragmentPlayRoomRecentVisitBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final CCRecyclerViewRefreshLayout refreshList;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Called only by the concrete subclass. The cast views arrive in this parameter order, so
     * swapping two arguments of the same type would silently bind the wrong view.
     */
    protected FragmentPlayRoomRecentVisitBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivEmpty,
            CCRecyclerViewRefreshLayout refreshList,
            TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEmpty = ivEmpty;
        this.refreshList = refreshList;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static FragmentPlayRoomRecentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout params and may be null.
        return ViewDataBinding.<FragmentPlayRoomRecentVisitBinding>inflateInternal(inflater, R.layout.fragment_play_room_recent_visit, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlayRoomRecentVisitBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the view detached, without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of fragment_play_room_recent_visit. */
    public static FragmentPlayRoomRecentVisitBinding bind(@NonNull View view) {
        // Reuses a binding already recorded on the view, or builds one from the view's tags.
        return ViewDataBinding.<FragmentPlayRoomRecentVisitBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_play_room_recent_visit);
    }
}
