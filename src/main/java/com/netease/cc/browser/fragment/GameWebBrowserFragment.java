/*
 * Game-room browser fragment whose web helper comes from the registered GlobalService, bound to
 * the hosting activity. It posts a GameRoomEvent to the default event bus each time its view is
 * destroyed.
 */
package com.netease.cc.browser.fragment;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.js.WebHelper;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import app.component.ServiceRegistry;

public class GameWebBrowserFragment extends WebBrowserFragment {

    public static GameWebBrowserFragment newInstance(WebBrowserBundle bundle) {
        GameWebBrowserFragment fragment = new GameWebBrowserFragment();
        fragment.setArguments(bundle.build());
        return fragment;
    }

    @Override
    public WebHelper createWebHelper(WebView webView) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            GlobalService service = ServiceRegistry.getService(GlobalService.class);
            WebHelper webHelper = (WebHelper) service.createWebPage(activity, webView, false);
            webHelper.registerHandle();
            return webHelper;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted after the superclass teardown has run.
        EventBus.getDefault().post(new GameRoomEvent(118));
    }
}
