/*
 * Binds a ConstraintLayout-rooted player card layout that has no variables. A static table gives
 * seventeen view ids slots 1 to 17, and the public constructor has mapBindings fill an 18-slot
 * array, with the root in slot 0. The private constructor casts each slot to its view type and
 * passes the views to the superclass. The dirty-flag methods then track pending rebinds under the
 * object's lock.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerCardBindingImpl extends AccompanyPagePlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's slot must match the cast index used in the constructor. Putting a view in
        // another slot would hand the superclass the wrong view or make the cast fail.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.cc.main.R.id.img_player_avatar, 1);
        sViewsWithIds.put(com.netease.cc.main.R.id.img_player_online, 2);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_player_nickname, 3);
        sViewsWithIds.put(com.netease.cc.main.R.id.img_player_gender, 4);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_order_times, 5);
        sViewsWithIds.put(com.netease.cc.main.R.id.view_score_sep, 6);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_response_score, 7);
        sViewsWithIds.put(com.netease.cc.main.R.id.view_score_sep2, 8);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_server_score, 9);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_strength, 10);
        sViewsWithIds.put(com.netease.cc.main.R.id.game_list_view, 11);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_cquan, 12);
        sViewsWithIds.put(com.netease.cc.main.R.id.img_lust_player, 13);
        sViewsWithIds.put(com.netease.cc.main.R.id.layout_voice, 14);
        sViewsWithIds.put(com.netease.cc.main.R.id.img_voice, 15);
        sViewsWithIds.put(com.netease.cc.main.R.id.img_voice_play, 16);
        sViewsWithIds.put(com.netease.cc.main.R.id.tv_voice_duration, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public PlayerCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 18: the highest slot is 17, for tv_voice_duration, plus one for the root in
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PlayerCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not slot order. For example, slot 11
        // (game_list_view) comes first as the RecyclerView. Slot 17 (tv_voice_duration) is passed
        // as the CcFunFontTextView near the end, just before the two separator Views from slots 6
        // and 8.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (com.netease.cc.widget.CircleRectangleImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.netease.cc.firstprice.AccompanyPriceView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.netease.cc.cui.CcFunFontTextView) bindings[17]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            );
        // The root is kept in its own field, and its tag is cleared before setRootTag links this
        // binding to it.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the value and returns true for any id, since this class handles no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
