/*
 * Gives typed access to the five views of the accompany filter fragment layout. The inflate
 * overloads build the layout and its binding together through inflateInternal, while bind wraps a
 * tree that is already inflated; each goes through the default data-binding component. A subclass
 * maps the layout and supplies the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.main.R;

/**
 * Views of fragment_accompany_filter: confirm (right) and reset (left) buttons, the close icon,
 * the filter group list and the title.
 */
public abstract class FragmentAccompanyFilterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRight;

    @NonNull
    public final Button btnLeft;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final RecyclerView listFilter;

    @NonNull
    public final TextView tvTitle;

    /**
     * Fields are stored as passed; the subclass decides which mapped view fills each one.
     */
    protected FragmentAccompanyFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnRight,
            Button btnLeft,
            ImageView ivIcon,
            RecyclerView listFilter,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRight = btnRight;
        this.btnLeft = btnLeft;
        this.ivIcon = ivIcon;
        this.listFilter = listFilter;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentAccompanyFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Given a parent, the root's layout_ attributes resolve against it; attachToRoot alone
        // decides whether the view is added to it.
        return ViewDataBinding.<FragmentAccompanyFilterBinding>inflateInternal(inflater, R.layout.fragment_accompany_filter, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAccompanyFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are dropped and the view is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of fragment_accompany_filter. */
    public static FragmentAccompanyFilterBinding bind(@NonNull View view) {
        // The layout id decides which binding class is built, so it must match this layout.
        return ViewDataBinding.<FragmentAccompanyFilterBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_accompany_filter);
    }
}
