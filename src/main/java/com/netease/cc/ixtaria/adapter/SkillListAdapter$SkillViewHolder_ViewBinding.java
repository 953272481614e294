/*
 * Binds and releases the seven views of one skill list row. The constructor looks up each view by
 * id under the row view and stores it on the holder. unbind detaches the holder and nulls every
 * field, and it may run only once per binding.
 */
package com.netease.cc.ixtaria.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.main.R;

public class SkillListAdapter$SkillViewHolder_ViewBinding implements Unbinder {
  private SkillListAdapter.SkillViewHolder target;

  @UiThread
  public SkillListAdapter$SkillViewHolder_ViewBinding(SkillListAdapter.SkillViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or has another view type, and the quoted field
    // name identifies the failure.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
    target.imgSkillIcon = Utils.findRequiredViewAsType(source, R.id.img_skill_icon, "field 'imgSkillIcon'", ImageView.class);
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
    target.tvTakeOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_take_order_num, "field 'tvTakeOrderNum'", TextView.class);
    target.tvCQuan = Utils.findRequiredViewAsType(source, R.id.tv_c_quan, "field 'tvCQuan'", TextView.class);
    target.tvCQuanUnit = Utils.findRequiredViewAsType(source, R.id.tv_c_quan_unit, "field 'tvCQuanUnit'", TextView.class);
    target.imgSelectedTag = Utils.findRequiredViewAsType(source, R.id.img_skill_selected_tag, "field 'imgSelectedTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillListAdapter.SkillViewHolder target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views after unbinding.
    target.layoutRoot = null;
    target.imgSkillIcon = null;
    target.tvSkillName = null;
    target.tvTakeOrderNum = null;
    target.tvCQuan = null;
    target.tvCQuanUnit = null;
    target.imgSelectedTag = null;
  }
}
