/*
 * Binding for the dialog_fragment_audio_personal_info layout: it exposes each view of the layout
 * as a final field, plus two bindable values, a signature string and an AudioUserInfoModel. The
 * constructor copies the views passed by a subclass into the fields, and the subclass also
 * implements the two abstract setters. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package solnenia.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.personalinfo.model.AudioUserInfoModel;
import com.netease.cc.cui.CcFunFontTextView;
import com.netease.cc.room.view.AudioLevelFlipCardsLayout;
import com.netease.cc.widget.AnimationImageView;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.MaxHeightScrollView;
import com.netease.cc.widget.RoundRectFrameLayout;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

public abstract class DialogFragmentAudioPersonalInfoBinding extends ViewDataBinding {
  /**
   * Six ImageFilterButton views, buttonOne through buttonSix; like every view field here, each is
   * set once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageFilterButton buttonFive;

  @NonNull
  public final ImageFilterButton buttonFour;

  @NonNull
  public final ImageFilterButton buttonOne;

  @NonNull
  public final ImageFilterButton buttonSix;

  @NonNull
  public final ImageFilterButton buttonThree;

  @NonNull
  public final ImageFilterButton buttonTwo;

  /**
   * The constructor stores whatever views it is given without checks; the NonNull marks only state
   * what callers may assume.
   */
  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final AnimationImageView animationAvatar;

  @NonNull
  public final CircleImageView avatarCircle;

  /**
   * effectView and giftEffectView are two separate CCSVGAImageView fields, so each refers to its
   * own view.
   */
  @NonNull
  public final CCSVGAImageView effectView;

  @NonNull
  public final AudioLevelFlipCardsLayout flipCards;

  @NonNull
  public final CircleImageView medalCircle;

  @NonNull
  public final CcFunFontTextView titleText;

  @NonNull
  public final LinearLayout tagsLeft;

  @NonNull
  public final LinearLayout tagsRight;

  /**
   * Nine ConstraintLayout fields: actionLayout, rootLayout, statsLayout and panelOne through
   * panelSix.
   */
  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout panelFive;

  @NonNull
  public final ConstraintLayout panelFour;

  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelSix;

  @NonNull
  public final ConstraintLayout panelThree;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final MaxHeightScrollView contentScroll;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final RoundRectFrameLayout cardFrame;

  @NonNull
  public final CCSVGAImageView giftEffectView;

  @NonNull
  public final ImageSwitcher switcherView;

  /**
   * A ViewStubProxy wraps a ViewStub, so its view exists only after the stub is inflated; check
   * isInflated before using it. The same holds for extraStubTwo.
   */
  @NonNull
  public final ViewStubProxy extraStub;

  @NonNull
  public final ViewStubProxy extraStubTwo;

  /**
   * Six ImageView fields follow.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView decorIcon;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final ImageView vipIcon;

  /**
   * Eighteen plain TextView fields follow; titleText is a CcFunFontTextView instead.
   */
  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView guardText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView levelTagText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView wealthText;

  @NonNull
  public final TextView charmText;

  /**
   * Three fields typed only as View, with no widget-specific type.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  /**
   * Backing value for setSignature; getSignature returns it directly, and it may be null.
   */
  @Bindable
  public String mSignature;

  /**
   * Backing value for setUserInfo, following the same pattern as mSignature.
   */
  @Bindable
  public AudioUserInfoModel mUserInfo;

  /**
   * Parameters arrive in a different order from the field declarations. A subclass must pass each
   * view in this parameter order, because two values of the same type swapped here would still
   * compile and bind the wrong view.
   */
  public DialogFragmentAudioPersonalInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AnimationImageView animationAvatar, ConstraintLayout actionLayout,
      View dividerBottom, View dividerMiddle, View dividerTop, TextView ageText, TextView cityText,
      TextView coinText, TextView fansText, TextView followText, TextView genderText,
      TextView guardText, ImageView badgeImage, ConstraintLayout rootLayout, RadioGroup tabGroup,
      RoundRectFrameLayout cardFrame, TextView idText, LinearLayout leftColumn,
      LinearLayout rightColumn, ConstraintLayout statsLayout, ImageView closeIcon,
      ImageView decorIcon, ImageFilterButton buttonOne, ImageFilterButton buttonTwo,
      ImageFilterButton buttonThree, ImageFilterButton buttonFour, ImageFilterButton buttonFive,
      ImageFilterButton buttonSix, ConstraintLayout panelOne, ConstraintLayout panelTwo,
      ConstraintLayout panelThree, AudioLevelFlipCardsLayout flipCards, ConstraintLayout panelFour,
      ConstraintLayout panelFive, LinearLayout tagsLeft, LinearLayout tagsRight,
      ConstraintLayout panelSix, ImageView primaryIcon, MaxHeightScrollView contentScroll,
      ViewStubProxy extraStub, CCSVGAImageView effectView, CcFunFontTextView titleText,
      TextView levelTagText, TextView levelText, TextView nameText, TextView noteText,
      TextView rankText, CircleImageView avatarCircle, TextView scoreText, TextView subtitleText,
      ImageSwitcher switcherView, CCSVGAImageView giftEffectView, TextView tipText,
      TextView wealthText, CircleImageView medalCircle, ImageView secondaryIcon, TextView charmText,
      ImageView vipIcon, ViewStubProxy extraStubTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationAvatar = animationAvatar;
    this.actionLayout = actionLayout;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
    this.ageText = ageText;
    this.cityText = cityText;
    this.coinText = coinText;
    this.fansText = fansText;
    this.followText = followText;
    this.genderText = genderText;
    this.guardText = guardText;
    this.badgeImage = badgeImage;
    this.rootLayout = rootLayout;
    this.tabGroup = tabGroup;
    this.cardFrame = cardFrame;
    this.idText = idText;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.statsLayout = statsLayout;
    this.closeIcon = closeIcon;
    this.decorIcon = decorIcon;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.flipCards = flipCards;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.tagsLeft = tagsLeft;
    this.tagsRight = tagsRight;
    this.panelSix = panelSix;
    this.primaryIcon = primaryIcon;
    this.contentScroll = contentScroll;
    this.extraStub = extraStub;
    this.effectView = effectView;
    this.titleText = titleText;
    this.levelTagText = levelTagText;
    this.levelText = levelText;
    this.nameText = nameText;
    this.noteText = noteText;
    this.rankText = rankText;
    this.avatarCircle = avatarCircle;
    this.scoreText = scoreText;
    this.subtitleText = subtitleText;
    this.switcherView = switcherView;
    this.giftEffectView = giftEffectView;
    this.tipText = tipText;
    this.wealthText = wealthText;
    this.medalCircle = medalCircle;
    this.secondaryIcon = secondaryIcon;
    this.charmText = charmText;
    this.vipIcon = vipIcon;
    this.extraStubTwo = extraStubTwo;
  }

  /**
   * Implemented by the subclass; getSignature only reads mSignature, so the getter reflects a
   * value only once the subclass stores it there.
   */
  public abstract void setSignature(@Nullable String signature);

  @Nullable
  public String getSignature() {
    return mSignature;
  }

  /**
   * The same rule applies here: getUserInfo reads mUserInfo alone.
   */
  public abstract void setUserInfo(@Nullable AudioUserInfoModel userInfo);

  @Nullable
  public AudioUserInfoModel getUserInfo() {
    return mUserInfo;
  }

  /**
   * Inflates with the default component and no parent.
   */
  @NonNull
  public static DialogFragmentAudioPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the new view is added to it.
   */
  @NonNull
  public static DialogFragmentAudioPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentAudioPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentAudioPersonalInfoBinding>inflateInternal(inflater, R.layout.dialog_fragment_audio_personal_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogFragmentAudioPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<DialogFragmentAudioPersonalInfoBinding>inflateInternal(inflater, R.layout.dialog_fragment_audio_personal_info, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static DialogFragmentAudioPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentAudioPersonalInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the generic bind, looked up against this layout id, is cast to this binding
    // type.
    return (DialogFragmentAudioPersonalInfoBinding)bind(component, view, R.layout.dialog_fragment_audio_personal_info);
  }
}
