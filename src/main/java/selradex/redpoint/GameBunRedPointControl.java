/*
 * Supplies a clickable red-dot ImageView for the "gamebun" entry to the SelraDexManager. The
 * controller installs itself as that manager's image view provider when registered and clears the
 * slot on destroy. Whether a dot is built depends on the injected GamePlayRedPointControl holding
 * a model under "gamebun". Clicking a visible dot hides it, reports the click to the server
 * through that controller and drops the matching local model.
 */
package selradex.redpoint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.SelraDexManager;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import javax.inject.Inject;

@FragmentScope
public class GameBunRedPointControl extends RxRoomController implements View.OnClickListener {

    /**
     * Filled by field injection after the constructor runs, so createRedPointImage and onClick
     * must not be called before injection is done.
     */
    @Inject
    public GamePlayRedPointControl control;

    @Inject
    public GameBunRedPointControl(ControllerRegistry context) {
        super(context);
    }


    @Override
    public void onRegister() {
        super.onRegister();
        // The service is looked up and cast each time; if it is absent, registration is skipped
        // silently.
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            selraDexManager.setImageViewProvider(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SelraDexManager selraDexManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
        if (selraDexManager != null) {
            // Clearing the provider on destroy stops the manager from holding a reference to this
            // controller once it is gone.
            selraDexManager.setImageViewProvider(null);
        }
    }

    /**
     * Returns null when no "gamebun" model is known or the context is null, so callers must handle
     * a missing view.
     */
    public ImageView createRedPointImage(Context context) {
        if (control.hasRedPoint("gamebun") && context != null) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.selector_red_point);
            imageView.setOnClickListener(this);
            return imageView;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only a visible view reacts, so a second click after the dot is hidden sends no duplicate
        // report.
        if (UiTools.isVisibility(v, View.VISIBLE)) {
            UiTools.setViewVisibility(v, View.GONE);
            control.sendRedPointClicked("gamebun");
            control.removeLocalModel("gamebun");
        }
    }
}
