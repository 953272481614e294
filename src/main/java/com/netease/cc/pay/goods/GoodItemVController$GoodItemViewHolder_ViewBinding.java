/*
 * Attaches the five views of a fixed good row to its holder when the holder is built, and nulls
 * them again on unbind, which throws if called twice. Each lookup throws, naming its field, if the
 * row has no view with that id. The typed lookups also check the view's class, while
 * selectDrawable is taken as a plain View.
 */
package com.netease.cc.pay.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.pay.R;

public final class GoodItemVController$GoodItemViewHolder_ViewBinding implements Unbinder {
  private GoodItemVController.GoodItemViewHolder target;

  @UiThread
  public GoodItemVController$GoodItemViewHolder_ViewBinding(GoodItemVController.GoodItemViewHolder target,
      View source) {
    this.target = target;

    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodName'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodPrice'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.selectDrawable = Utils.findRequiredView(source, R.id.selectDrawable, "field 'selectDrawable'");
    target.imgSelectedTag = Utils.findRequiredViewAsType(source, R.id.img_selected_tag, "field 'imgSelectedTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodItemVController.GoodItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail, instead of writing into a
    // released holder.
    this.target = null;

    target.goodName = null;
    target.goodPrice = null;
    target.label = null;
    target.selectDrawable = null;
    target.imgSelectedTag = null;
  }
}
