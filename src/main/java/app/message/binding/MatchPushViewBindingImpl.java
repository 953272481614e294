/*
 * Concrete binding for the match push layout: it locates the views once, then copies four values
 * from the model into four text views. setModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object's lock. If
 * either bit was set, it reads the model and updates tvChannelTitle, tvCountDown, tvOnlineCount
 * and tvRoomTitle together. The other views are exposed only as references and are never written
 * here.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.message.R;

import app.bindingids.BR;

public class MatchPushViewBindingImpl extends MatchPushViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag go to slots 6 to 13 of the bindings array.
        // Slots 0 to 5 hold the tagged root, the content layout and the four text views, which the
        // constructor untags later.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.three_icon_layout, 6);
        sViewsWithIds.put(R.id.container_bg, 7);
        sViewsWithIds.put(R.id.iv_close_btn, 8);
        sViewsWithIds.put(R.id.avatar_layout, 9);
        sViewsWithIds.put(R.id.iv_avatar, 10);
        sViewsWithIds.put(R.id.room_living_svga, 11);
        sViewsWithIds.put(R.id.iv_gametype, 12);
        sViewsWithIds.put(R.id.btn_enter_room, 13);
    }

    public MatchPushViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 to 13, so this count, the id table above and the casts
        // below must stay consistent with one another.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MatchPushViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects at that position; for example, slot
        // 10 (R.id.iv_avatar) becomes civAvatar and slot 0 becomes matchPushRoot.
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.RoundRectFrameLayout) bindings[9]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.netease.cc.widget.CircleRectangleImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[11]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find these six views.
        this.contentLayout.setTag(null);
        this.matchPushRoot.setTag(null);
        this.tvChannelTitle.setTag(null);
        this.tvCountDown.setTag(null);
        this.tvOnlineCount.setTag(null);
        this.tvRoomTitle.setTag(null);
        // Records this binding on the root view, so that bind and getBinding calls for that view
        // can return it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills the text views even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It replaces any earlier bits instead of adding to
                // them, and executeBindings treats it the same as a model change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until the first executeBindings runs, because the field starts with all
            // bits set. It is true again after any setModel or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
                boolean variableSet = true;
        // Only the model variable is known. The cast throws ClassCastException if a value of
        // another type is passed, and any other id returns false without changing anything.
        if (BR.model == variableId) {
            setModel((com.netease.cc.message.matchpush.MatchPushModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.netease.cc.message.matchpush.MatchPushModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; using OR keeps a full-refresh bit that is still
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear about the change before the views update, because
        // requestRebind only schedules the rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields. Changes inside a model therefore
        // reach the views only after another setModel or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setModel that arrives during this pass
        // sets a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetCountDownGetIntegerToString = null;
        int modelGetCountDown = 0;
        java.lang.String modelName = null;
        int modelGetOnlineCount = 0;
        java.lang.String modelGetOnlineCountGetIntegerToString = null;
        java.lang.String modelGetTips = null;
        // The model is read once into a local, so a concurrent setModel cannot mix two models in
        // one pass.
        com.netease.cc.message.matchpush.MatchPushModel model = mModel;

        // Either bit (mask 0x3) triggers a full refresh. With a null model both counts stay 0,
        // giving "0s" and "0人在线", and the title and tips stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                // For example, countDown 15 and onlineCount 230 produce "15s" and "230人在线".
                if (model != null) {
                    // read model.countDown
                    modelGetCountDown = model.getCountDown();
                    // read model.name
                    modelName = model.getName();
                    // read model.onlineCount
                    modelGetOnlineCount = model.getOnlineCount();
                    // read model.tips
                    modelGetTips = model.getTips();
                }


                // read (model.countDown).toString()
                modelGetCountDownGetIntegerToString = java.lang.Integer.toString(modelGetCountDown);
                // read (model.onlineCount).toString()
                modelGetOnlineCountGetIntegerToString = java.lang.Integer.toString(modelGetOnlineCount);


                // read (model.countDown)+("s")
                modelGetCountDownGetIntegerToString = modelGetCountDownGetIntegerToString + ("s");
                // read (model.onlineCount)+("人在线")
                modelGetOnlineCountGetIntegerToString = modelGetOnlineCountGetIntegerToString + ("人在线");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four texts are written together whenever any bit was set, because the model is
            // their only dependency.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelTitle, modelGetTips);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountDown, modelGetCountDownGetIntegerToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnlineCount, modelGetOnlineCountGetIntegerToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomTitle, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
