/*
 * Two static helpers that do not read the callback: one returns the given layout params as they
 * are, the other always returns gravity 0.
 */
package share.inject;

import android.view.ViewGroup;

import com.netease.cc.sytavex.roomcontroller.share.ShareAdapter;

public final class ShareChannelModule {
    public static ViewGroup.LayoutParams withLayoutParams(ShareAdapter.AdapterCallback callback, ViewGroup.LayoutParams params) {
        return params;
    }

    public static int resolveGravity(ShareAdapter.AdapterCallback callback, int position) {
        return 0;
    }
}
