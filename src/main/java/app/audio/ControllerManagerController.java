/*
 * Builds a room controller that, during construction, creates an event dispatcher from the host
 * activity, loads its controllers, and binds a fragment injector to the given injector map.
 * Fragment injection first tries the injector's own binding and otherwise falls back to the
 * dispatcher, while tab selection is passed to the dispatcher as a mode change.
 */
package app.audio;

import androidx.fragment.app.Fragment;

import com.netease.cc.dagger.CcDispatchingAndroidInjector;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.room.model.IControllerMgrHost;

import app.injection.InjectorMaps;
import app.room.di.RoomControllerBase;
import app.room.di.RoomStarterEventDispatcher;
import app.roomcontroller.ControllerRegistry;

import dagger.android.AndroidInjector;

import javax.inject.Inject;

@FragmentScope
public class ControllerManagerController extends RoomControllerBase implements AndroidInjector<Fragment> {

    private final RoomStarterEventDispatcher controllerManager;
    public CcDispatchingAndroidInjector<Fragment> fragmentInjector = new CcDispatchingAndroidInjector<>();

    @Inject
    public ControllerManagerController(ControllerRegistry host,
                                       IControllerMgrHost iRoomActivity,
                                       InjectorMaps<Fragment> fragmentMap) {
        super(host);

        controllerManager = RoomStarterEventDispatcher.create(iRoomActivity);
        // Controllers are loaded in the constructor, so later inject and selectTab calls always
        // reach a dispatcher that has already loaded.
        controllerManager.loadControllers();

        fragmentInjector.bindModule(fragmentMap);
    }

    /**
     * Injects the fragment with its own binding if one exists, otherwise through the controller manager.
     */
    @Override
    public void inject(Fragment fragment) {
        // A fragment with a binding in the map is injected here and never reaches the dispatcher.
        if (fragmentInjector.hasBindingFor(fragment)) {
            fragmentInjector.inject(fragment);
        } else {
            controllerManager.inject(fragment);
        }
    }

    /**
     * 将模式切换派发给控制器管理器
     *
     * @param mode 模式
     */
    public void selectTab(int mode) {
        controllerManager.dispatchModeChange(mode);
    }
}
