/*
 * Drives the room's "more" entrance by keeping one MoreEntranceModel in the activity-scoped view
 * model's live data and reposting it when the skin directory, red point or flicker icon changes.
 * onRegister registers this controller with the game plugin manager and the view model and
 * subscribes to two entry lists. Each list change, and each updateActiveId call that changes the
 * set, recomputes the red point from activeRedPointIds against the two injected controllers.
 * onDestroy removes both registrations. Every update goes through postValue, so observers receive
 * it later on the main thread.
 */
package selradex.moreentrance;

import androidx.lifecycle.ViewModelProviders;

import app.room.di.RxRoomController;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

import app.ui.common.StringUtils;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.galtedex.moreentrance.MoreEntranceModel;
import com.netease.cc.roomplay.redpoint.model.GamePlayRedPointModel;
import com.netease.cc.services.global.GlobalService;

import viewmodel.selradex.GalteDexViewModel;

import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

@FragmentScope
public class MoreEntranceController extends RxRoomController {
  /**
   * Null until onRegister finds an activity; every method that reads it checks for null first.
   */
  public MoreEntranceViewModel viewModel;

  @Inject
  public GalteDexController entranceData;

  @Inject
  public GalteDexController2 redPointManager;

  /**
   * Ids currently marked active, kept free of duplicates by updateActiveId; copy-on-write, so the
   * iteration in refreshRedPoint runs over a snapshot and cannot fail on concurrent changes.
   */
  private CopyOnWriteArrayList<String> activeRedPointIds = new CopyOnWriteArrayList<>();

  @Inject
  public MoreEntranceController(ControllerRegistry deps) {
    super(deps);
  }

  @Override
  public void onRegister() {
    super.onRegister();
    SelraDexManager playManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
    if (playManager != null) {
      // onDestroy sets the popup provider back to null.
      playManager.setPopupProvider(this);
    }

    if (getActivity3() != null) {
      viewModel = ViewModelProviders.of(getActivity3()).get(MoreEntranceViewModel.class);
      viewModel.setController(this);

      MoreEntranceModel model = new MoreEntranceModel();
      GlobalService service = ServiceRegistry.getService(GlobalService.class);
      // The first model is posted only when GlobalService exists; until some model is posted,
      // onSkinResDirChanged does nothing, while refreshRedPoint and updateFlickerEntrance create a
      // fresh model.
      if (service != null) {
        model.skinResDir = service.getLastRoom();
        viewModel.getModelLiveData().postValue(model);
      }

      GalteDexViewModel galteDexViewModel =
          ViewModelProviders.of(getActivity3()).get(GalteDexViewModel.class);

      // Normal entries are observed with the fragment as lifecycle owner and force entries without
      // one; either change only triggers refreshRedPoint, and the list contents are ignored.
      galteDexViewModel.observeNormalEntries(getFragment3(), (list) -> onFirstListChanged(list));

      galteDexViewModel.observeForceEntries((list) -> onSecondListChanged(list));
    }
  }

  private void onFirstListChanged(ArrayList list) {
    refreshRedPoint();
  }

  private void onSecondListChanged(ArrayList list) {
    refreshRedPoint();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (viewModel != null) {
      viewModel.setController(null);
    }

    SelraDexManager playManager = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
    if (playManager != null) {
      playManager.setPopupProvider(null);
    }
  }

  /**
   * Ignores null or empty directories, and also any call made before a model has been posted.
   */
  public void onSkinResDirChanged(String skinResDir) {
    if (StringUtils.isNotEmpty(skinResDir)) {
      if (viewModel != null) {
        MoreEntranceModel lastRoomModel = (MoreEntranceModel) viewModel.getModelLiveData()
            .getValue();
        if (lastRoomModel != null) {
          lastRoomModel.skinResDir = skinResDir;
          viewModel.getModelLiveData().postValue(lastRoomModel);
        }
      }
    }
  }

  /**
   * Adds or removes one id and refreshes only when the set changed; for example, activating "a"
   * twice adds it once and refreshes once.
   */
  public void updateActiveId(String activeId, boolean active) {
    if (active) {
      if (activeRedPointIds.indexOf(activeId) == -1) {
        activeRedPointIds.add(activeId);
        refreshRedPoint();
      }
    } else {
      int index = activeRedPointIds.indexOf(activeId);
      if (index != -1) {
        activeRedPointIds.remove(index);
        refreshRedPoint();
      }
    }
  }


  /**
   * True once the current time is past the flicker time stored in AppConfig for the logged-in uid.
   */
  private boolean isFlickerTimeExpired() {
    return System.currentTimeMillis() > AppConfig.getUserRoomMoreEntranceFlickerTime(UserDataManager.getUid());
  }

  /**
   * Decides whether the entrance flickers with info's icon. If the id is not in redPointManager,
   * it is shown, with a post only when the id or icon differs from what is already shown. If the
   * id is in redPointManager and is the one shown, the icon, id and delays are cleared. A null
   * info, flicker off, an unexpired time or an empty id changes nothing.
   */
  public void updateFlickerEntrance(GamePlayRedPointModel info) {
    if (viewModel == null) {
      return;
    }

    MoreEntranceModel lastFlickerRedpoint = viewModel.getModelLiveData().getValue();
    if (lastFlickerRedpoint == null) {
      lastFlickerRedpoint = new MoreEntranceModel();
    }

    boolean canShow = (info != null && info.flicker && isFlickerTimeExpired() && StringUtils.isNotEmpty(info.activeId));

    boolean post = false;
    if (canShow) {
      if (redPointManager.indexOfPlayId(info.activeId) < 0) {
        if (!StringUtils.isEqual(lastFlickerRedpoint.showActiveId, info.activeId)
            || !StringUtils.isEqual(lastFlickerRedpoint.showActiveIcon, info.activeIcon)) {
          lastFlickerRedpoint.showActiveId = info.activeId;
          lastFlickerRedpoint.showActiveIcon = info.activeIcon;
          lastFlickerRedpoint.flickerDelay = info.flickerDelay;
          lastFlickerRedpoint.resetDelay = info.resetDelay;
          post = true;
        }
      } else {
        if (StringUtils.isEqual(info.activeId, lastFlickerRedpoint.showActiveId)) {
          lastFlickerRedpoint.showActiveId = null;
          lastFlickerRedpoint.showActiveIcon = null;
          post = true;
          lastFlickerRedpoint.flickerDelay = 0;
          lastFlickerRedpoint.resetDelay = 0;

        }
      }
    }

    if (post) {
      viewModel.getModelLiveData().postValue(lastFlickerRedpoint);
    }
  }

  /**
   * Shows the red point when at least one active id is in entranceData but not in redPointManager.
   * For example, ids [a, b], where a is in both and b only in entranceData, give true. With either
   * controller null the point is hidden, and a post happens only when the value flips.
   */
  private void refreshRedPoint() {
    boolean showRedPoint = false;
    if (redPointManager != null && entranceData != null) {
      Iterator<String> iterator = activeRedPointIds.iterator();
      while (iterator.hasNext()) {
        String id = iterator.next();

        boolean showForce = entranceData.indexOfPlayId(id) >= 0;
        boolean showGalteDex = redPointManager.indexOfPlayId(id) >= 0;

        if (!showGalteDex && showForce) {
          showRedPoint = true;
          break;
        }
      }
    }

    if (viewModel != null) {
      MoreEntranceModel lastRedpoint = viewModel.getModelLiveData().getValue();
      if (lastRedpoint == null) {
        lastRedpoint = new MoreEntranceModel();
      }
      if (lastRedpoint.showRedPoint != showRedPoint) {
        lastRedpoint.showRedPoint = showRedPoint;
        viewModel.getModelLiveData().postValue(lastRedpoint);
      }
    }
  }
}
