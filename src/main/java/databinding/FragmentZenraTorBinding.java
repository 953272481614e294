/*
 * Declares typed handles for the three views of the fragment_find_lordanor layout, plus two ways
 * to get them. inflate creates the views and their binding in one step. bind wraps views that
 * already exist. Both calls go through the data-binding library with its default component. The
 * library builds the concrete subclass and passes it the views it looked up, so the three final
 * fields are set once and never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * Binding for fragment_find_lordanor, the find-lordanor dialog: close button, refreshable list and
 * the empty layout.
 */
public abstract class FragmentZenraTorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final CCRecyclerViewRefreshLayout listLordanor;

    /**
     * The concrete subclass calls this with views it has already found in the layout.
     * _localFieldCount tells the base class how many observable fields it tracks.
     */
    public FragmentZenraTorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView btnClose, LinearLayout layoutEmpty,
                                   CCRecyclerViewRefreshLayout listLordanor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.layoutEmpty = layoutEmpty;
        this.listLordanor = listLordanor;
    }

    @NonNull
    public static FragmentZenraTorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the caller must add the
        // returned root view itself.
        return ViewDataBinding.<FragmentZenraTorBinding>inflateInternal(inflater, R.layout.fragment_find_lordanor,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentZenraTorBinding bind(@NonNull View view) {
        return (FragmentZenraTorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_find_lordanor);
    }
}
