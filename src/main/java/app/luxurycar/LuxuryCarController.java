/*
 * Room controller that owns the luxury car config view model and a list of observers for its
 * config. onRegister loads all car resources and registers with the event bus and the switcher.
 * onRoomLeave, when logged in over TCP, creates the view model from the fragment on its first run,
 * attaches the queued observers and then requests the config. The getters return null until that
 * view model exists, and onDestroy detaches the observers and undoes the registrations. onEvent
 * turns a car resource message into a file name and path, then loads that resource.
 */
package app.luxurycar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.luxurycar.LuxuryCarResourceUtil;
import com.netease.cc.gift.luxurycar.common.performance.LuxuryCarPerformanceManager;
import com.netease.cc.gift.luxurycar.model.LuxuryCarModel;

import app.room.di.RxRoomController;
import app.luxurycar2.LuxuryCarSwitcher;
import app.ui.common.StringUtils;
import app.util6.CollectionUtils;
import app.event6.EventMessage;
import app.roomcontroller.ControllerRegistry;
import luxurycar2.LuxuryCarViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间豪车信息控制器
 */
@FragmentScope
public class LuxuryCarController extends RxRoomController {

    private static final String TAG = "LuxuryCarController";

    /**
     * Observers are kept here even before the view model exists, so they can be attached once it
     * is created and removed in onDestroy.
     */
    @Nullable
    private List<Observer<ArrayMap<Integer, LuxuryCarModel>>> observers;

    @Nullable
    private LuxuryCarViewModel luxuryCarViewModel;

    @NonNull
    private final LuxuryCarSwitcher resourceLoader = new LuxuryCarSwitcher();

    @Inject
    public LuxuryCarController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observers != null) {
            Logger.info(TAG, "remove %s observers", observers.size());
            // Observers can only have been attached if the view model exists; the list is cleared
            // either way, so none outlive a destroy.
            if (luxuryCarViewModel != null) {
                for (Observer<ArrayMap<Integer, LuxuryCarModel>> observer : observers) {
                    if (observer != null) {
                        luxuryCarViewModel.getConfigLiveData().removeObserver(observer);
                    }
                }
            }
            observers.clear();
        }
        EventBusRegisterUtil.unregister(this);
        resourceLoader.unregister();
        LuxuryCarPerformanceManager.release();
    }


    @Override
    public void onRegister() {
        super.onRegister();
        LuxuryCarResourceUtil.INSTANCE.loadAllResources();
        EventBusRegisterUtil.register(this);
        resourceLoader.register();
    }

    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        if (UserConfig.isTcpLogin()) {
            Fragment fragment = getFragment3();
            if (fragment == null) {
                Logger.warn(TAG, "onEnterRoomSuccess but 'fragment' is null!");
                return;
            }
            // The view model is created only once; observers queued before then are attached here,
            // and later ones are attached in observeLuxuryCarModel itself.
            if (luxuryCarViewModel == null) {
                luxuryCarViewModel = ViewModelProviders.of(fragment).get(LuxuryCarViewModel.class);
                if (CollectionUtils.isNotEmpty(observers)) {
                    for (Observer<ArrayMap<Integer, LuxuryCarModel>> observer : observers) {
                        luxuryCarViewModel.getConfigLiveData().observe(fragment, observer);
                    }
                }
            }
            // The config is requested on every call, including calls made after the view model
            // already exists.
            luxuryCarViewModel.requestConfig();
        }
    }

    @Nullable
    public LuxuryCarModel getLuxuryCarModel(int carId) {
        return (luxuryCarViewModel != null) ? luxuryCarViewModel.getLuxuryCar(carId) : null;
    }

    @Nullable
    public ArrayMap<Integer, LuxuryCarModel> getLuxuryCarMap() {
        return (luxuryCarViewModel != null) ? luxuryCarViewModel.getConfigLiveData().getValue() : null;
    }

    @Nullable
    public String getCarResourceName() {
        return (luxuryCarViewModel != null) ? luxuryCarViewModel.getWebUrlLiveData().getValue() : null;
    }

    public void observeLuxuryCarModel(Observer<ArrayMap<Integer, LuxuryCarModel>> observer) {
        if (observer == null) {
            Logger.log(TAG, "ignore null observer!");
            return;
        }
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // The observer is stored before the checks below, so it is still removed in onDestroy;
        // when the view model is missing, it is attached once onRoomLeave creates it.
        observers.add(observer);

        if (luxuryCarViewModel == null) {
            Logger.warn(TAG, "observeLuxuryCarModel but 'luxuryCarViewModel' is null!");
            return;
        }

        Fragment fragment = getFragment3();
        if (fragment == null) {
            Logger.warn(TAG, "observeLuxuryCarModel but 'fragment' is null!");
            return;
        }
        luxuryCarViewModel.getConfigLiveData().observe(fragment, observer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // Events flagged true, or lacking a type or a message, are ignored; type carries the
        // resource file name and message its directory.
        if (event.flag || StringUtils.isEmpty(event.type) || StringUtils.isEmpty(event.message)) {
            return;
        }

        // The prefix check also matches types that begin with luxurycar_res, since that key starts
        // with luxurycar.
        if (event.type.startsWith(ResourceKeys.luxuryCarName)) {
            Logger.info(TAG, "luxury car res event: %s %s", event.message, event.type);
            // 去掉文件扩展名
            String fileName = event.type;
            if (fileName.contains(".")) {
                // This cuts at the first dot: a type of luxurycar_a.zip with message /res becomes
                // the file name luxurycar_a and the path /res/luxurycar_a.
                fileName = fileName.substring(0, fileName.indexOf("."));
                Logger.info(TAG, "fileName:%s", fileName);
            }
            String resourcePath = String.format("%s/%s", event.message, fileName);
            LuxuryCarResourceUtil.INSTANCE.loadResource(fileName, resourcePath);
        }
    }
}
