/*
 * Concrete binding for image_text_row. It finds seven views by id plus the root and passes them to
 * ImageTextRowBinding. With no variables or observed fields, its only state is a dirty flag that
 * invalidateAll sets and executeBindings clears. The root view itself becomes the layoutSecond
 * field.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.basiclib.ui.BasicUiIds;

public class ImageTextRowBindingImpl extends ImageTextRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Id-to-slot table read by mapBindings. Slot numbers follow this list rather than the
        // field order: text_second lands in slot 7 and becomes textSecond, the sixth view argument
        // of the constructor.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(BasicUiIds.id.image_first, 1);
        sViewsWithIds.put(BasicUiIds.id.text_first, 2);
        sViewsWithIds.put(BasicUiIds.id.layout_first, 3);
        sViewsWithIds.put(BasicUiIds.id.text_third, 4);
        sViewsWithIds.put(BasicUiIds.id.text_fourth, 5);
        sViewsWithIds.put(BasicUiIds.id.image_second, 6);
        sViewsWithIds.put(BasicUiIds.id.text_second, 7);
    }

    public ImageTextRowBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // A size of 8 covers slot 0 for the root and slots 1 to 7 from sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private ImageTextRowBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Reorders slots into the constructor's order: slots 1 and 6 are the images, 3 and 0 the
        // layouts, and 2, 7, 4 and 5 the texts first to fourth.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[6], (RelativeLayout) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        // layoutSecond is the root from slot 0, so this clears the tag that mapBindings read from
        // it.
        this.layoutSecond.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
