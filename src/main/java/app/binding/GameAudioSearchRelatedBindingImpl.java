/*
 * Binds the related search results screen: a NestedScrollView root holding a LinearLayout, which
 * contains two included item layouts and, by id, the results list. Both included bindings are
 * registered as children. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner
 * are each forwarded to both. mDirtyFlags uses 0x1 for a change in the
 * GameAudioSearchRoomItemBinding, 0x2 for the GameAudioSearchLordanorBinding and 0x4 for a full
 * invalidation, and no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.mainpage.di.BR;
import com.netease.cc.main.R;

public class GameAudioSearchRelatedBindingImpl extends GameAudioSearchRelatedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Every bit is set until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        // Five slots: the scroll view root (0), its LinearLayout (1), the two includes (2 and 3)
        // and the list (4).
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes hang under slot 1 in the order listed: item_game_audio_search_room fills
        // slot 2 and item_game_audio_search_lordanor fills slot 3.
        sIncludes.setIncludes(1,
                new String[]{"item_game_audio_search_room", "item_game_audio_search_lordanor"},
                new int[]{2, 3},
                new int[]{R.layout.item_game_audio_search_room, R.layout.item_game_audio_search_lordanor});
        sViewsWithIds = new SparseIntArray();
        // lv_related_content becomes slot 4 and is passed as searchResultList.
        sViewsWithIds.put(R.id.lv_related_content, 4);
    }

    public GameAudioSearchRelatedBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The returned array is indexed by the slot numbers above, and each cast below depends on
        // that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private GameAudioSearchRelatedBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Two local fields, one per included binding. Slot 3, the lordanor item layout, is passed
        // as roomItem, and slot 2, the room item layout, as lordanorItem, which matches the
        // parameter types.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (app.binding.GameAudioSearchLordanorBinding) bindings[3]
                , (GameAudioSearchRoomItemBinding) bindings[2]
        );
        // Both children are registered so that their changes reach onFieldChange.
        setContainedBinding(this.roomItem);
        setContainedBinding(this.lordanorItem);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The LinearLayout is slot 1 because it is the parent that the includes hang under.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any child-change bits with the one full-rebind flag.
            mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too, so the next pass refreshes all three bindings.
        lordanorItem.invalidateAll();
        roomItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes this binding pending, even when its own flags are 0.
        if (lordanorItem.hasPendingBindings()) {
            return true;
        }
        if (roomItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 carries the GameAudioSearchRoomItemBinding and field 1 the
        // GameAudioSearchLordanorBinding. Each cast has to match the binding registered under that
        // id.
        switch (localFieldId) {
            case 0:
                return onChangeLordanorItem((GameAudioSearchRoomItemBinding) object, fieldId);
            case 1:
                return onChangeRoomItem((app.binding.GameAudioSearchLordanorBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all sets bit 0x2. A change to one field of the child returns false.
     */
    private boolean onChangeRoomItem(app.binding.GameAudioSearchLordanorBinding RoomItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as onChangeRoomItem but for field 0, setting bit 0x1.
     */
    private boolean onChangeLordanorItem(GameAudioSearchRoomItemBinding LordanorItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change reported during their pass
            // sets a fresh bit rather than being wiped.
            mDirtyFlags = 0;
        }
        // No view here takes a bound value, so the work is running each child's pending bindings
        // now.
        ViewDataBinding.executeBindingsOn(lordanorItem);
        ViewDataBinding.executeBindingsOn(roomItem);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same lifecycle owner as this binding.
        lordanorItem.setLifecycleOwner(lifecycleOwner);
        roomItem.setLifecycleOwner(lifecycleOwner);
    }
}
