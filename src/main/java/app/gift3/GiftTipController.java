/*
 * Base for gift tips that live in a ViewStub. init stores both fragments and finds the stub by
 * getLayoutId. showGift then records the gift, and if isMatch passes, it calls inflate and makes
 * the view visible, otherwise it hides it. Subclasses supply the gift id, the stub id and an
 * inflate that must assign tipView. init must run before showGift, because inflate uses the stub.
 * setStage stores the stage and then calls refresh, which is a no-op unless overridden.
 */
package app.gift3;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.netease.cc.activity.channel.common.model.GiftModel;

public abstract class GiftTipController {
    public Fragment targetFragment;
    public int stage;
    public GiftModel gift;
    public Fragment parentFragment;
    public View tipView;
    public ViewStub stub;


    public void setStage(int stage) {
        this.stage = stage;
        refresh();
    }

    public void onStageChanged(int stage) {
        //注意保护部分默认实现，部分Tip需要复写
    }


    public void init(Fragment parentFragment, Fragment targetFragment, ViewGroup container, int stage) {
        this.parentFragment = parentFragment;
        this.targetFragment = targetFragment;
        stub = container.findViewById(getLayoutId());
        this.stage = stage;
    }

    public void showGift(GiftModel gift) {
        this.gift = gift;
        if (isMatch(gift)) {
            inflate();
            // Relies on inflate having assigned tipView.
            tipView.setVisibility(View.VISIBLE);
        } else {
            hide();
        }
    }

    public boolean isMatch(GiftModel gift) {
        return gift != null && gift.SALE_ID == getGiftId();
    }

    public abstract int getGiftId();

    public abstract int getLayoutId();

    public abstract void inflate();

    public void setGift(GiftModel gift) {
        this.gift = gift;
    }

    public void hide() {
        // Calling hide before any inflation is a no-op.
        if (tipView == null) {
            return;
        }
        tipView.setVisibility(View.GONE);
    }

    public void refresh() {
    }
}
