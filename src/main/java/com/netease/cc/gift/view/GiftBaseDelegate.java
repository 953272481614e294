/*
 * Base class for gift panel delegates: it keeps the panel context and reaches the fragment,
 * activity and lifecycle through it on every call.
 */
package com.netease.cc.gift.view;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * 泛指负责gift面板不同功能块的固定的类
 */
public class GiftBaseDelegate {
   @NonNull
   public GiftPanelContext panelContext;

   public GiftBaseDelegate(@NonNull GiftPanelContext helper){
      this.panelContext = helper;
   }

   Activity getActivity(){
      // Returns null while the fragment is not attached; initBusinessEntrance checks for this.
      return getFragment().getActivity();
   }

   @NonNull
   public Fragment getFragment() {
      return panelContext.getFragment();
   }

   public Lifecycle getLifecycle(){
      return getFragment().getLifecycle();
   }
}
