/*
 * Connects EditPersonalInfoFragment fields to views in an inflated layout and routes clicks on
 * five views to the fragment's onClick. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType, which throw if the id is absent or the type does not match, naming the
 * field in the message. The listeners are DebouncingOnClickListener instances, which drop rapid
 * repeat clicks. unbind nulls every field and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.netease.cc.userinfo.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.netease.com.userinfo.R;

import com.netease.cc.userinfo.user.view.DragGridView;
import com.netease.cc.userinfo.user.view.DragViewPannel;

public class EditPersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private EditPersonalInfoFragment target;

  /**
   * These view references are kept only so that unbind can remove their listeners.
   */
  private View viewClearSign;

  private View viewGender;

  private View viewAvatar;

  private View viewBirthday;

  private View viewAddress;

  /**
   * Must run on the UI thread; every id is searched for inside source.
   */
  @UiThread
  public EditPersonalInfoFragment_ViewBinding(final EditPersonalInfoFragment target, View source) {
    this.target = target;

    target.avatarImgV = Utils.findRequiredViewAsType(source, R.id.icon_imgview_avatar, "field 'avatarImgV'", ImageView.class);
    target.checkingLayout = Utils.findRequiredViewAsType(source, R.id.layout_user_checking_photo, "field 'checkingLayout'", RelativeLayout.class);
    target.nickET = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nickET'", EditText.class);
    target.nickLengthTV = Utils.findRequiredViewAsType(source, R.id.tv_nickname_length, "field 'nickLengthTV'", TextView.class);
    target.signET = Utils.findRequiredViewAsType(source, R.id.friend_info_sign, "field 'signET'", EditText.class);
    // One lookup serves both the field, through castView to ImageView, and the click listener.
    viewClearSign = Utils.findRequiredView(source, R.id.btn_clear_sign, "field 'clearSignBtn' and method 'onClick'");
    target.clearSignBtn = Utils.castView(viewClearSign, R.id.btn_clear_sign, "field 'clearSignBtn'", ImageView.class);
    viewClearSign.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender_text_content, "field 'mTvGender'", TextView.class);
    target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'birthdayTV'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'addressTV'", TextView.class);
    target.mTvCoverTitle = Utils.findRequiredViewAsType(source, R.id.tv_cover_state, "field 'mTvCoverTitle'", TextView.class);
    target.mDragGridView = Utils.findRequiredViewAsType(source, R.id.drag_gridview, "field 'mDragGridView'", DragGridView.class);
    target.mDragViewPannel = Utils.findRequiredViewAsType(source, R.id.dragViewPannel, "field 'mDragViewPannel'", DragViewPannel.class);
    // Bound as a plain View, so no cast is needed.
    viewGender = Utils.findRequiredView(source, R.id.layout_edit_gender, "field 'mEditGenderLayout' and method 'onClick'");
    target.mEditGenderLayout = viewGender;
    viewGender.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDeleteCoverLayout = Utils.findRequiredView(source, R.id.layout_delete_cover, "field 'mDeleteCoverLayout'");
    target.mTxtDragDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete_cover, "field 'mTxtDragDelete'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", ScrollView.class);
    // Avatar, birthday and address rows only get listeners and have no fragment field.
    viewAvatar = Utils.findRequiredView(source, R.id.layout_edit_avatar, "method 'onClick'");
    viewAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewBirthday = Utils.findRequiredView(source, R.id.layout_edit_birthday, "method 'onClick'");
    viewBirthday.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewAddress = Utils.findRequiredView(source, R.id.layout_edit_address, "method 'onClick'");
    viewAddress.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImgV = null;
    target.checkingLayout = null;
    target.nickET = null;
    target.nickLengthTV = null;
    target.signET = null;
    target.clearSignBtn = null;
    target.mTvGender = null;
    target.birthdayTV = null;
    target.addressTV = null;
    target.mTvCoverTitle = null;
    target.mDragGridView = null;
    target.mDragViewPannel = null;
    target.mEditGenderLayout = null;
    target.mDeleteCoverLayout = null;
    target.mTxtDragDelete = null;
    target.mScrollView = null;

    viewClearSign.setOnClickListener(null);
    viewClearSign = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
