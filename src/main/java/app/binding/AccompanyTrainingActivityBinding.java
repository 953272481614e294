/*
 * Gives typed access to the four views of the training activity layout. The inflate overloads
 * build the layout and its binding together through inflateInternal, while bind wraps a view tree
 * that is already inflated; either way the concrete object comes from the default data-binding
 * component. The subclass supplies the views to the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;
import com.netease.cc.widget.refreshlayout.CCRecyclerViewRefreshLayout;

/**
 * Views of activity_accompany_training: back button, the refreshable list and its error text.
 */
public abstract class AccompanyTrainingActivityBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final CCRecyclerViewRefreshLayout refreshList;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvError;

    /**
     * The subclass passes the views it took from its bindings array, plus the count of observed
     * fields it tracks.
     */
    protected AccompanyTrainingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivBack,
            CCRecyclerViewRefreshLayout refreshList,
            ConstraintLayout rootLayout,
            TextView tvError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.refreshList = refreshList;
        this.rootLayout = rootLayout;
        this.tvError = tvError;
    }

    @NonNull
    public static AccompanyTrainingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The parent, when given, lets the root's layout_ attributes resolve; the view is only
        // added to that parent when attachToRoot is true.
        return ViewDataBinding.<AccompanyTrainingActivityBinding>inflateInternal(inflater, R.layout.activity_accompany_training, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AccompanyTrainingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are dropped and the caller adds the view
        // itself.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of activity_accompany_training. */
    public static AccompanyTrainingActivityBinding bind(@NonNull View view) {
        return ViewDataBinding.<AccompanyTrainingActivityBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.activity_accompany_training);
    }
}
