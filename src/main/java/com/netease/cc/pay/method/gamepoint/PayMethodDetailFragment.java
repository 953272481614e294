/*
 * Base fragment for pay method details that lets one listener be told when the detail view is
 * ready; notifyDetailReady does nothing until setListener has supplied a listener.
 */
package com.netease.cc.pay.method.gamepoint;

import com.netease.cc.base.BaseFragment;

public class PayMethodDetailFragment extends BaseFragment {


    public interface DetailReadyListener {
        void onReady();
    }

    private DetailReadyListener listener;


    public void notifyDetailReady() {
        if (listener != null) {
            listener.onReady();
        }
    }


    public void setListener(DetailReadyListener listener) {
        this.listener = listener;
    }
}
