/*
 * Binds the match-effect layout: a title, a cancel button, a selected-tag area with a Flow helper,
 * an animation view, and restart and selection buttons. Unlike the bindings that keep their own
 * root field, this one passes the root ConstraintLayout from slot 0 straight to the superclass as
 * effectContainer. The public constructor maps eight slots and the private one casts each to its
 * superclass parameter. Construction ends with invalidateAll, scheduling one pass that only clears
 * the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.main.R;

public class MatchEffectBinding extends MatchEffectFragmentBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The seven ids fill slots 1 to 7, and slot 0 is the root.
        viewIdMap.put(R.id.matchEffectTitle, 1);
        viewIdMap.put(R.id.btnEffectCancel, 2);
        viewIdMap.put(R.id.selectedTagLayout, 3);
        viewIdMap.put(R.id.tagFlow, 4);
        viewIdMap.put(R.id.matchEffectView, 5);
        viewIdMap.put(R.id.restartMatchBtn, 6);
        viewIdMap.put(R.id.btnSelection, 7);
    }

    private long dirtyFlags;

    public MatchEffectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root plus the seven mapped ids; it must grow if an id is added to the
        // map.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        includedLayouts,
                        viewIdMap));
    }

    private MatchEffectBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Arguments are picked by slot, not in slot order; for example, btnEffectCancel from slot
        // 2 comes first, and matchEffectTitle from slot 1 comes fourth.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2] /* btnEffectCancel */
                , (android.widget.TextView) bindings[7] /* btnSelection */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0] /* effectContainer */
                , (android.widget.TextView) bindings[1] /* matchEffectTitle */
                , (com.airbnb.lottie.LottieAnimationView) bindings[5] /* matchEffectView */
                , (android.widget.TextView) bindings[6] /* restartMatchBtn */
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3] /* selectedTagLayout */
                , (androidx.constraintlayout.helper.widget.Flow) bindings[4] /* tagFlow */
        );
        // All bits stay set until invalidateAll narrows the flags to bit 0.
        this.dirtyFlags = -1L;
        // The root tag is cleared through the superclass field, since no separate root reference
        // is kept here.
        this.effectContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the sole flag; a rebind is then requested outside the lock.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored, since no view takes an expression.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire pass, so hasPendingBindings turns false afterwards.
            this.dirtyFlags = 0;
        }
    }
}
