/*
 * Keeps the personal-info dialog's views in step with two variables, a signature string and an
 * AudioUserInfoModel. The constructor locates 59 views through mapBindings, hands them to the
 * superclass and schedules a first full rebind. Each setter stores its value, sets one dirty bit,
 * notifies the property and requests a rebind. executeBindings later takes and clears the dirty
 * bits under the lock and writes only the views whose inputs changed, with the signature also
 * choosing which age text the user info supplies. Bindings held by the two view-stub proxies are
 * run after this binding's own views, once those stubs have produced a binding.
 */
package solnenia.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel;

import app.ui.common.StringUtils;

import app.solnenia.di.SolneNiaState;

import app.common.ImageBindingAdapters;

import androidx.databinding.adapters.ImageViewBindingAdapter;

import feature.FeatureSwitch;

public class AudioPersonalInfoBinding extends DialogFragmentAudioPersonalInfoBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slots 7 to 58 are filled through this
     * table, while slots 0 to 6 do not appear in it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.audio_personal_info_root, 7);
        sViewsWithIds.put(R.id.layout_personal_info_content, 8);
        sViewsWithIds.put(R.id.containerProfilePhoto, 9);
        sViewsWithIds.put(R.id.user_image_switcher, 10);
        sViewsWithIds.put(R.id.bg_user_image_switcher_top, 11);
        sViewsWithIds.put(R.id.bg_user_image_switcher_bottom, 12);
        sViewsWithIds.put(R.id.containerPhotoIndicator, 13);
        sViewsWithIds.put(R.id.user_role_view, 14);
        sViewsWithIds.put(R.id.cute_id_pre_view, 15);
        sViewsWithIds.put(R.id.svga_user_decoration, 16);
        sViewsWithIds.put(R.id.user_stamp, 17);
        sViewsWithIds.put(R.id.user_protector_avatar, 18);
        sViewsWithIds.put(R.id.user_protector_avatar_hat, 19);
        sViewsWithIds.put(R.id.layout_content_below_photo, 20);
        sViewsWithIds.put(R.id.layout_levelCard, 21);
        sViewsWithIds.put(R.id.layout_vip_info, 22);
        sViewsWithIds.put(R.id.tv_vip_title, 23);
        sViewsWithIds.put(R.id.flow_line2_icons, 24);
        sViewsWithIds.put(R.id.layout_charm_view, 25);
        sViewsWithIds.put(R.id.charm_level_icon, 26);
        sViewsWithIds.put(R.id.tv_charm_title, 27);
        sViewsWithIds.put(R.id.tv_charm_level, 28);
        sViewsWithIds.put(R.id.layout_medal_view, 29);
        sViewsWithIds.put(R.id.medal_level_icon, 30);
        sViewsWithIds.put(R.id.tv_medal_title, 31);
        sViewsWithIds.put(R.id.image_medal1, 32);
        sViewsWithIds.put(R.id.image_medal2, 33);
        sViewsWithIds.put(R.id.image_medal3, 34);
        sViewsWithIds.put(R.id.layout_gift_lighted_view, 35);
        sViewsWithIds.put(R.id.gift_lighted_level_icon, 36);
        sViewsWithIds.put(R.id.tv_gift_lighted_title, 37);
        sViewsWithIds.put(R.id.image_gift_lighted1, 38);
        sViewsWithIds.put(R.id.image_gift_lighted2, 39);
        sViewsWithIds.put(R.id.image_gift_lighted3, 40);
        sViewsWithIds.put(R.id.scroll_user_description, 41);
        sViewsWithIds.put(R.id.flow_line3_description, 42);
        sViewsWithIds.put(R.id.layout_tag_list, 43);
        sViewsWithIds.put(R.id.flow_line4_buttons, 44);
        sViewsWithIds.put(R.id.btn_chat, 45);
        sViewsWithIds.put(R.id.btn_at_ta, 46);
        sViewsWithIds.put(R.id.btn_follow, 47);
        sViewsWithIds.put(R.id.btn_send_gift, 48);
        sViewsWithIds.put(R.id.btn_homepage, 49);
        sViewsWithIds.put(R.id.user_info_loading, 50);
        sViewsWithIds.put(R.id.stub_loading_failed, 51);
        sViewsWithIds.put(R.id.bg_vip_card_view, 52);
        sViewsWithIds.put(R.id.btn_user_more, 53);
        sViewsWithIds.put(R.id.btn_user_mute, 54);
        sViewsWithIds.put(R.id.layout_user_voice, 55);
        sViewsWithIds.put(R.id.aiv_voice_anim, 56);
        sViewsWithIds.put(R.id.tv_voice_time, 57);
        sViewsWithIds.put(R.id.vs_user_mp4_effect, 58);
    }

    /**
     * mapBindings fills a 59-slot array, indices 0 to 58, from the root; the private constructor
     * then casts each slot to its view type.
     */
    public AudioPersonalInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are tracked, which is why
     * onFieldChange always returns false. Slots 51 and 58 are ViewStubs, wrapped in ViewStubProxy
     * so the stubs can be inflated later.
     */
    private AudioPersonalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.cc.widget.AnimationImageView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[52]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[13]
            , (com.netease.cc.widget.RoundRectFrameLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[38]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[39]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[40]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[32]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[33]
            , (androidx.constraintlayout.utils.widget.ImageFilterButton) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (com.netease.cc.room.view.AudioLevelFlipCardsLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[30]
            , (com.netease.cc.widget.MaxHeightScrollView) bindings[41]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[51])
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[16]
            , (com.netease.cc.cui.CcFunFontTextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[57]
            , (com.netease.cc.widget.CircleImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageSwitcher) bindings[10]
            , (com.netease.cc.widget.svgaimageview.CCSVGAImageView) bindings[50]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.netease.cc.widget.CircleImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[58])
            );
        // Resets the tags of these seven views to null after mapping; the two stub proxies are
        // given this binding as their container.
        this.statsLayout.setTag(null);
        this.secondaryIcon.setTag(null);
        this.extraStub.setContainingBinding(this);
        this.avatarCircle.setTag(null);
        this.noteText.setTag(null);
        this.tipText.setTag(null);
        this.wealthText.setTag(null);
        this.charmText.setTag(null);
        this.extraStubTwo.setContainingBinding(this);
        // Tags the root with this binding, then invalidateAll marks everything dirty so the first
        // executeBindings writes every bound view even if no setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing them: 0x4 alone is enough because every mask tested
     * first in executeBindings (0x7, 0x6, 0x5) contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; it takes the same lock as the setters and
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; the value is cast, so a value of the wrong type
     * throws ClassCastException, while an unknown id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (SolneNiaState.STATE_THREE == variableId) {
            setSignature((String) variable);
        }
        else if (SolneNiaState.STATE_FIVE == variableId) {
            setUserInfo((AudioUserInfoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, sets bit 0x1 under the lock so it cannot be lost between the snapshot and
     * the clear in executeBindings, then notifies listeners and asks for a rebind.
     */
    @Override
    public void setSignature(@Nullable String Signature) {
        this.mSignature = Signature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(SolneNiaState.STATE_THREE);
        super.requestRebind();
    }
    /**
     * Same steps as setSignature, with bit 0x2 and the STATE_FIVE property.
     */
    @Override
    public void setUserInfo(@Nullable AudioUserInfoModel UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(SolneNiaState.STATE_FIVE);
        super.requestRebind();
    }

    /**
     * No observed fields are registered, so only the setters and invalidateAll ever cause a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during this pass sets a fresh bit
        // for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once, so the whole pass works with one consistent pair even if a
        // setter replaces them meanwhile.
        java.lang.String signature = mSignature;
        com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel userInfo = mUserInfo;

        boolean signatureEmpty = false;
        java.lang.String nicknameText = null;
        android.graphics.drawable.Drawable vipLevelDrawable = null;
        boolean hasVipLevel = false;
        android.graphics.drawable.Drawable genderRes = null;
        java.lang.String cuteIdText = null;
        java.lang.String purl = null;
        int ptype = 0;
        java.lang.String fansAgeText = null;
        java.lang.String fansAreaAgeText = null;
        java.lang.String ageText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // A null signature counts as non-empty and so selects the plain age text; only the
            // exact empty string selects the area age text.
            if (signature != null) {
                signatureEmpty = signature.equals("");
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // an empty signature selects the area age text, otherwise the plain age text
                if (signatureEmpty) {
                        // The added bit, 0x10 or 0x8, lives only in this local copy and tells the
                        // 0x18 block below which of the two texts to fetch.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Runs on a user-info change or full invalidation, never on a signature change alone. With
        // a null userInfo the defaults stay: vipLv 0 gives hasVipLevel false, cuteid 0 gives the
        // text "0", and a null purl with ptype 0 is passed to the image loader.
        if ((dirtyFlags & 0x6L) != 0) {
            java.lang.String nickname = null;
            int vipLv = 0;
            int cuteid = 0;
            if (userInfo != null) {
                genderRes = userInfo.getGenderRes();
                nickname = userInfo.getNickname();
                ptype = userInfo.getPtype();
                vipLv = userInfo.getVip_lv();
                purl = userInfo.getPurl();
                cuteid = userInfo.getCuteid();
            }
            // The nickname shown is shortened by StringUtils.truncate with a limit of 8.
            nicknameText = StringUtils.truncate(nickname, 8);
            vipLevelDrawable = FeatureSwitch.getVipLevelDrawable(vipLv);
            hasVipLevel = vipLv > 0;
            cuteIdText = String.valueOf(cuteid);
        }

        // Fetches only the age text chosen above; each getter is skipped when userInfo is null,
        // which leaves that text null.
        if ((dirtyFlags & 0x18L) != 0) {
                if ((dirtyFlags & 0x8L) != 0 && userInfo != null) {
                    fansAgeText = userInfo.fansAgeText();
                }
                if ((dirtyFlags & 0x10L) != 0 && userInfo != null) {
                    fansAreaAgeText = userInfo.fansAreaAgeText();
                }
        }
        // Example: after setSignature("") alone the flags are 0x1, signatureEmpty is true, 0x10 is
        // added, fansAreaAgeText is fetched and becomes the age text; the 0x6 block is skipped, so
        // the VIP icon, avatar, id text and nickname keep their last values.
        if ((dirtyFlags & 0x7L) != 0) {
                if (signatureEmpty) {
                    ageText = fansAreaAgeText;
                }
                else {
                    ageText = fansAgeText;
                }
            }

        // Writes the user-info views: the VIP drawable and its visibility on secondaryIcon, the
        // avatar by URL and type, the id text on noteText, and the gender drawable plus shortened
        // nickname on charmText.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.secondaryIcon, vipLevelDrawable);
            ImageBindingAdapters.bindVisible(this.secondaryIcon, hasVipLevel);
            ImageBindingAdapters.loadImageWithType(this.avatarCircle, purl, ptype);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, cuteIdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.charmText, genderRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.charmText, nicknameText);
        }
        // The age text depends on both variables, so it is written on either change.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, ageText);
        }
        // The signature itself goes to wealthText only when it or the full-invalidate bit changed;
        // a null signature is passed on as is.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wealthText, signature);
        }
        // A stub's nested binding is run only once the stub has produced one; while getBinding
        // returns null it is skipped.
        if (this.extraStub.getBinding() != null) {
            executeBindingsOn(this.extraStub.getBinding());
        }
        if (this.extraStubTwo.getBinding() != null) {
            executeBindingsOn(this.extraStubTwo.getBinding());
        }
    }
    // dirty flag: 0x1 signature, 0x2 userInfo, 0x4 invalidate all, 0x8 / 0x10 age text choice
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
