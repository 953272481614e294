/*
 * Connects PopupWebViewFragment's annotated fields and its close click to the inflated layout, and
 * undoes that link on unbind. The constructor looks up each view by ID and assigns it to the
 * target, while unbind nulls the fields, drops the click listener and throws if called a second
 * time.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.cc.main.R;
import com.tencent.smtt.sdk.WebView;

public class PopupWebViewFragment_ViewBinding implements Unbinder {
  private PopupWebViewFragment target;

  /**
   * Kept so unbind can detach the click listener from the close button.
   */
  private View clickedView;

  @UiThread
  public PopupWebViewFragment_ViewBinding(final PopupWebViewFragment target, View source) {
    this.target = target;

    target.mTvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mTvPageTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    clickedView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupWebViewFragment target = this.target;
    // A null target marks a completed unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPageTitle = null;
    target.mBtnClose = null;
    target.mWebView = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
