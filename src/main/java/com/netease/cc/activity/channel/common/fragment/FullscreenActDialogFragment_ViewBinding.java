/*
 * Butter Knife view binding for FullscreenActDialogFragment: the constructor looks up the root
 * layout, WebView and close button by id and fails if one is missing or of the wrong type, and
 * unbind nulls the fields again.
 */
package com.netease.cc.activity.channel.common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.cc.R;
import com.tencent.smtt.sdk.WebView;

public class FullscreenActDialogFragment_ViewBinding implements Unbinder {
  private FullscreenActDialogFragment target;

  @UiThread
  public FullscreenActDialogFragment_ViewBinding(FullscreenActDialogFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.actCloseBtn = Utils.findRequiredViewAsType(source, R.id.btn_act_close, "field 'actCloseBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenActDialogFragment target = this.target;
    // A second unbind throws here, which is why the fragment catches IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.webView = null;
    target.actCloseBtn = null;
  }
}
