/*
 * Implements the binding for the mic-operate layout, which has views but no variables or
 * expressions. A static table assigns each of eight view ids a slot in the array that mapBindings
 * fills, and slot 0 holds the root ConstraintLayout. The constructor casts those slots into the
 * superclass fields. The dirty flag only tracks whether a rebind is pending: invalidateAll sets it
 * and asks for a rebind, and executeBindings clears it without touching any view.
 */
package sytavex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogLayoutSytaVexMicOperateBindingImpl extends DialogLayoutSytaVexMicOperateBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so nothing is mapped through sIncludes.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order listed here, not the superclass parameter order. For example,
        // guideline is slot 6 even though it is the first view argument.
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.seat_num_iv, 1);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.seat_num_tv, 2);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.mic_on_view, 3);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.mic_hug_view, 4);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.mic_lock_view, 5);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.guideline, 6);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.mic_unlock_onseat_view, 7);
        sViewsWithIds.put(com.netease.cc.sytavex.R.id.mic_un_lock_view, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLayoutSytaVexMicOperateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root in slot 0 plus eight id slots. It must exceed the highest
        // slot, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogLayoutSytaVexMicOperateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order. For example, micHugView is
        // bindings[4], micLockView is bindings[5] and micOnView is bindings[3]. Five of them share
        // SytaVexOperateView, so a wrong index wires the wrong control without any exception.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView) bindings[4]
            , (com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView) bindings[5]
            , (com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView) bindings[3]
            , (com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView) bindings[8]
            , (com.netease.cc.sytavex.roomcontroller.seatmic.widge.SytaVexOperateView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the layout's root. It is kept in this class because no superclass field names
        // it.
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, then setRootTag stores this binding
        // on the root for later bind calls.
        mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty with a rebind requested, so the first frame runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock so that a concurrent invalidateAll or executeBindings is seen
            // consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor passed a local field count of 0, so nothing is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all that happens, because the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
