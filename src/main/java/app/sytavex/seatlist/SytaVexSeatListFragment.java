/*
 * Swaps seat-list layouts inside a room container as the mode model changes. onRegister must run
 * first: it looks up the container, asks GlobalService to update the UI and takes its alert
 * provider as the presenter. onFinish then observes the view model's mode model. Each emission
 * makes showSeatList stop the presenter and remove the current layout. It then inflates the layout
 * for the new mode and seat count, restarts the presenter and hands the seat views to the manager.
 * onDestroy destroys the presenter and empties the container.
 */
package app.sytavex.seatlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.sytavex.R;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexModeModel;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListType;
import com.netease.cc.sytavex.roomcontroller.viewmodel.SytaVexViewModel;

import lifecycle.CustomLifecycleOwner;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class SytaVexSeatListFragment extends RxRoomController {

  private SytaVexSeatListType seatListType = null;
  private CustomLifecycleOwner seatListPresenter;
  private View seatListView;
  private ViewGroup seatListContainer;

  @Inject
  public SytaVexSeatListFragment(ControllerRegistry registry) {
    super(registry);
  }

  @Override
  public void onFinish() {
    super.onFinish();

    SytaVexViewModel viewModel = SytaVexDataManager.INSTANCE.getSytaVexViewModel();
    // Observation is tied to getFragment3()'s lifecycle and is skipped when either the view model
    // or the fragment is missing.
    if (viewModel != null && getFragment3() != null) {
      viewModel.modeModel.observe(getFragment3(), sytaVexModeModel -> {
        showSeatList(sytaVexModeModel);
      });
    }
  }

  private void showSeatList(SytaVexModeModel modeModel) {
    // The field is overwritten before the null check. An unknown mode therefore clears the type
    // but leaves the previously shown layout in the container.
    seatListType = SytaVexSeatListType.getSeatListInstance(modeModel.mode, modeModel.seatNum);
    if (seatListType == null) {
      return;
    }
    // The old layout is removed only if it is still a child of the container, so a view already
    // detached elsewhere is not removed twice.
    if (isSeatListAttached()) {
      if (seatListPresenter != null) {
        seatListPresenter.stop();
      }
      seatListContainer.removeView(seatListView);
    }

    // attachToRoot is false, so the container only supplies layout params here and the addView
    // below is the single attach. A null seatListContainer, for example when onRegister found no
    // root view, fails at that addView.
    seatListView = LayoutInflater.from(getActivity3()).inflate(seatListType.getLayoutId(),
        seatListContainer, false);
    seatListContainer.addView(seatListView);
    if (seatListPresenter != null) {
      // This pairs with the stop() above, so the presenter is stopped for the old layout and moved
      // to STARTED only once the new one is in place.
      seatListPresenter.setState(Lifecycle.State.STARTED);
    }
    List<View> seatViews = seatListType.getSeatListViews(seatListView);
    if (manager != null) {
      manager.dispatchViewsChanged(seatListView, seatViews);
    }
  }

  private boolean isSeatListAttached() {
    // seatListView is set only in showSeatList after the container has been used, so a non-null
    // view implies a non-null container here.
    return seatListView != null && seatListContainer.indexOfChild(seatListView) != -1;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (seatListPresenter != null) {
      seatListPresenter.destroy();
    }
    if (seatListContainer != null) {
      seatListContainer.removeAllViews();
    }
    seatListType = null;
  }

  @Override
  public void onRegister() {
    super.onRegister();

    View rootView = getRootView();
    // Without a root view, neither the presenter nor the container is set.
    if (rootView == null) {
      return;
    }

    GlobalService service = ServiceRegistry.getService(GlobalService.class);
    if (service != null) {
      service.updateUi();
      seatListPresenter = service.getAlertProvider();
    }
    seatListContainer = rootView.findViewById(R.id.layout_team_game_seat_list_container);
  }
}
