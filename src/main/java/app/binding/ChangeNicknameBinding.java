/*
 * Gives typed access to the five views of the change-nickname fragment layout. inflate builds the
 * layout and its binding together through inflateInternal, and bind wraps a tree that is already
 * inflated; both resolve the concrete class through the default data-binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

/**
 * Views of fragment_change_nickname: the current and game nickname lines, the do-not-remind box
 * and the edit and keep buttons.
 */
public abstract class ChangeNicknameBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnGotEdit;

    @NonNull
    public final CheckBox cbNotRemind;

    @NonNull
    public final TextView tvCurrentNick;

    @NonNull
    public final TextView tvGameNick;

    /**
     * Filled by the subclass from its mapped slots; the root container is not among these fields.
     */
    protected ChangeNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnConfirm,
            Button btnGotEdit,
            CheckBox cbNotRemind,
            TextView tvCurrentNick,
            TextView tvGameNick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnGotEdit = btnGotEdit;
        this.cbNotRemind = cbNotRemind;
        this.tvCurrentNick = tvCurrentNick;
        this.tvGameNick = tvGameNick;
    }

    @NonNull
    public static ChangeNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Given a parent, the root's layout_ attributes resolve against it; the view joins that
        // parent only when attachToRoot is true.
        return ViewDataBinding.<ChangeNicknameBinding>inflateInternal(inflater, R.layout.fragment_change_nickname, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChangeNicknameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the root are not applied.
        return inflate(inflater, null, false);
    }

    /** The view must be the root of fragment_change_nickname. */
    public static ChangeNicknameBinding bind(@NonNull View view) {
        // The layout id picks the binding class that is built.
        return ViewDataBinding.<ChangeNicknameBinding>bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_change_nickname);
    }
}
