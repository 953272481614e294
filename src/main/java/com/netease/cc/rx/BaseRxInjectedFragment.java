/*
 * Calls CcInjection.injectFragment before super.onAttach, so injected members exist before the
 * base attach handling runs.
 */
package com.netease.cc.rx;

import android.content.Context;

import com.netease.cc.dagger.CcInjection;

public class BaseRxInjectedFragment extends BaseRxFragment {

    @Override
    public void onAttach(Context context) {
        CcInjection.injectFragment(this);
        super.onAttach(context);
    }

}
