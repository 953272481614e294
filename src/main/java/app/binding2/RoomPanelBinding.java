/*
 * Binds a layout of two icons, four text views and two relative layouts that has no binding
 * variables. The static table gives each view id a slot in the bindings array, and the private
 * constructor passes those slots to the superclass. Dirty state is a single flag: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * it is nonzero.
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

public class RoomPanelBinding extends ImageTextPairBinding {
    
	/**
	 * Starts nonzero, so hasPendingBindings reports true before the first executeBindings; reads
	 * and writes are guarded by the instance lock.
	 */
	private long pendingFlags = -1;
	
	@Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    
	/**
	 * Maps view ids to bindings-array slots 1 to 7; slot 0 has no id entry here.
	 */
	@Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    
	static {
        viewIdToIndex.put(BasicUiIds.id.icon_first, 1);
        viewIdToIndex.put(BasicUiIds.id.text_title, 2);
        viewIdToIndex.put(BasicUiIds.id.layout_content, 3);
        viewIdToIndex.put(BasicUiIds.id.text_first, 4);
        viewIdToIndex.put(BasicUiIds.id.text_second, 5);
        viewIdToIndex.put(BasicUiIds.id.icon_second, 6);
        viewIdToIndex.put(BasicUiIds.id.text_third, 7);
    }
    
	public RoomPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the bindings array length, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex));
    }
    
	private RoomPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order, not slot order: for example, slot 6 is the
        // second image and slot 3 is the first layout.
        super(bindingComponent, root, 0,
            (ImageView) bindings[1],
            (ImageView) bindings[6],
            (RelativeLayout) bindings[3],
            (RelativeLayout) bindings[0],
            (TextView) bindings[2],
            (TextView) bindings[7],
            (TextView) bindings[4],
            (TextView) bindings[5]
        );
        this.layoutSecond.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first frame runs executeBindings.
        invalidateAll();
    }
    
	@Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }
    
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted but stores nothing.
        return true;
    }
    
	@Override
    public void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
    }
    
	@Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
	@Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
		}
	}
