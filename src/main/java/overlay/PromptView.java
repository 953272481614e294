package overlay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.services.global.model.GamePluginConfigModel;

/**
 * The bottom prompt shown over the room: subclasses build containerView in createView and place
 * it; this class adds it to the parent on the first show and removes it on destroy.
 */
public abstract class PromptView {

    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected final ViewGroup parentView;

    protected View containerView;

    public PromptView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public abstract void createView(ViewGroup parent, View activityView, Activity activity, boolean isLandscape);

    public abstract void showModel(GamePluginConfigModel model, Activity activity);

    public abstract void hideView();

    public abstract void updateBottomMsg(GamePluginConfigModel model, boolean isLandscape);

    public abstract void adjustLayout(GamePluginConfigModel model, View activityView, Activity activity, boolean isLandscape);

    /**
     * Shows one prompt: the container joins the parent once, is laid out for the current
     * orientation, gets the model's click action and then the model itself. Does nothing before
     * createView.
     */
    public void showModel(GamePluginConfigModel model, View activityView, Activity activity, boolean isLandscape) {
        if (containerView == null || model == null) {
            return;
        }
        if (containerView.getParent() == null && parentView != null) {
            parentView.addView(containerView);
        }
        adjustLayout(model, activityView, activity, isLandscape);
        updateBottomMsg(model, isLandscape);
        showModel(model, activity);
    }

    /**
     * Drops pending hide runnables.
     */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        if (containerView != null && containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        containerView = null;
    }
}
