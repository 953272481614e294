/*
 * Collects the controller managers that each registered ControllerMgrProvider supplies for one
 * host, then fans room-type changes and fragment injection out to them. loadControllers must run
 * before inject: until then the list is empty and every fragment falls back to
 * CcInjection.injectFragmentOnly. Calling loadControllers again appends the providers' managers a
 * second time.
 */
package app.room.di;

import androidx.fragment.app.Fragment;

import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.services.room.model.IControllerMgrHost;
import app.component.ServiceRegistry;
import app.services.ControllerMgrProvider;
import app.services.TagService;

import java.util.ArrayList;
import java.util.List;

public class RoomStarterEventDispatcher implements dagger.android.AndroidInjector<Fragment> {

    private static final String TAG = "RoomStarterEventDispatcher";
    private List<com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager<?>> controllers = new ArrayList<>(10);
    private IControllerMgrHost host;

    private RoomStarterEventDispatcher(IControllerMgrHost host) {
        this.host = host;
    }

    public static RoomStarterEventDispatcher create(IControllerMgrHost host) {
        return new RoomStarterEventDispatcher(host);
    }

    public void loadControllers() {
        TagService service = ServiceRegistry.getService(TagService.class);
        // Without a TagService the list stays empty, so dispatchModeChange does nothing and every
        // fragment takes the fallback injection path.
        if (service == null) {
            Logger.info(TAG, "IRoomManagerRegisterService 为空，跳过初始化");
            return;
        }
        List<ControllerMgrProvider> providers = service.getTags();
        for (ControllerMgrProvider provider : providers) {
            Object o = provider.getControllerMgr(host);
            // Null results are skipped; any other object is cast, and a type other than
            // RoomControllerManager throws ClassCastException.
            if (o != null) {
                controllers.add((com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager<?>) o);
            }
        }
    }

    public void dispatchModeChange(int type) {
        for (com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager<?> controller : controllers) {
            controller.setRoomType(type);
        }
    }

    @Override
    public void inject(Fragment instance) {
        // A fragment is injected by every manager that has a binding for it; the fallback runs
        // only when none of them do.
        boolean injected = false;
        for (com.netease.cc.activity.channel.roomcontrollers.base.RoomControllerManager<?> manager : controllers) {
            if (manager.fragmentInjector.hasBindingFor(instance)) {
                manager.fragmentInjector.inject(instance);
                injected = true;
            }
        }
        if (!injected) {
            Logger.infoFormat(TAG, "instance %s 房间内注入失败，进行房间外注入 ", instance);
            CcInjection.injectFragmentOnly(instance);
        }
    }
}
