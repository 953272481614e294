/*
 * Shows queued TipConfig tips one at a time, anchored to seat or boss views from
 * solneNiaController. enqueueTip and insertTip add to tipQueue and post showNextTip through
 * postRunnable. showNextTip works on the head. It drops the head through pollTip when the version
 * check is negative, the type maps to no view or the view is null. Otherwise it marks the head and
 * shows a CTip, and the mark makes later calls wait. Dismissal runs hideAction, removes that
 * config and schedules again. destroyed stops scheduling from onDestroy until the next onRegister.
 */
package app.solnenia.invite;

import android.view.View;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.cui.tip.CBaseTip;
import com.netease.cc.cui.tip.CTip;
import com.netease.cc.dagger.scope.FragmentScope;

import app.notify.TipConfig;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.ui.common.AppContext2;
import app.util6.CollectionUtils;
import com.netease.cc.utils.DeviceInfo;

import seat.ProxyState;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

@FragmentScope
public class TipQueueController extends RxRoomController {

  /**
   * Index 0 is the tip currently shown or next in line.
   */
  private CopyOnWriteArrayList<TipConfig> tipQueue = new CopyOnWriteArrayList<>();

  @Inject
  public SolneNiaLiveViewController solneNiaController;

  @Inject
  public TipQueueController(ControllerRegistry context) {
    super(context);
  }

  /**
   * Attached to the tip's text click listener. It runs showAction when one is set.
   */
  private static void runShowCallback(TipConfig tipConfig, CBaseTip tip, View view) {
    if (tipConfig.showAction != null) {
      tipConfig.showAction.run();
    }
  }

  /**
   * Removes the config by identity rather than by position, so inserts made while the tip was up
   * do not remove the wrong entry.
   */
  private void onTipDismissed(TipConfig config, CBaseTip dismissTip) {
    if (config.hideAction != null) {
      config.hideAction.run();
    }
    //弹窗消失 显示下一个Tip
    tipQueue.remove(config);
    scheduleShow();
  }

  private boolean destroyed = false;

  private void showNextTip() {
    if (!CollectionUtils.isNotEmpty(tipQueue)) {
      return;
    }
    TipConfig config = tipQueue.get(0);
    if (config.dismissable) {
      return;
    }

    String text = config.text;
    // Compares the installed version name with config.text. A negative result drops the head and
    // schedules the next tip.
    int curVersionCode = DeviceInfo.compareVersion(
            DeviceInfo.getVersionNameClean(
                    AppContext2.getApplication()), text);
    if (curVersionCode < 0) {
      pollTip();
      return;
    }

    View target = null;
    // topLevel uses seat 0 and secondLevel uses the boss view. Types from levelOne to levelEight
    // use the seat at that index. Any other type drops the tip.
    if (config.type == TipConfig.topLevel) {
      target = solneNiaController.getSeatViewAt(0);
    } else if (config.type == TipConfig.secondLevel) {
      target = solneNiaController.getBossView();
    } else if (config.type >= TipConfig.levelOne && config.type <= TipConfig.levelEight) {
      target = solneNiaController.getSeatViewAt(config.type);
    } else {
      pollTip();
      return;
    }

    if (target != null) {
      if (target instanceof ProxyState && ((ProxyState) target).isSeatLocked()) {
        return;  //麦位被锁 不处理 不显示
      }

      // Marks the head so that repeat calls return early until its dismissal removes it.
      config.dismissable = true;

      TipConfig dbCurrent = config;
      CTip tip = new CTip.CTipBuilder().anchorView(target)
              .lifecycle(getFragment3() != null ? getFragment3().getLifecycle() : null)
              .setText(dbCurrent.title)
              .position(dbCurrent.gravity)
              .yOffset(dbCurrent.offset)
              .delayDismiss(dbCurrent.durationMs)
              .setOnTextClickListener(((tip1, v) -> runShowCallback(config, tip1, v)))
              .onDismissListener(tip1 -> onTipDismissed(dbCurrent, tip1))
              .build();
      // A weak reference lets the config point at its tip without keeping the tip object alive.
      config.tipRef = new WeakReference<>(tip);
      tip.show();
    } else {
      pollTip();
    }
  }

  /**
   * Does nothing on an empty queue. Otherwise it removes the head and posts another attempt.
   */
  private void pollTip() {
    if (CollectionUtils.isNotEmpty(tipQueue)) {
      tipQueue.remove(0);
      scheduleShow();
    }
  }

  /**
   * Posting defers showNextTip to a later run, so callers such as dismiss listeners finish before
   * the next tip is built.
   */
  private void scheduleShow() {
    if (destroyed) {
      return;
    }
    TipQueueController controller = this;
    postRunnable(() -> {
      controller.showNextTip();
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing drops pending tips, and destroyed then blocks any later scheduling.
    tipQueue.clear();
    destroyed = true;
  }

  /**
   * index must lie from 0 to the queue size, or CopyOnWriteArrayList throws
   * IndexOutOfBoundsException.
   */
  public void insertTip(int index, TipConfig config) {
    tipQueue.add(index, config);
    scheduleShow();
  }

  public void enqueueTip(TipConfig config) {
    tipQueue.add(config);
    scheduleShow();
  }

  @Override
  public void onRegister() {
    super.onRegister();
    // Re-enables scheduling after an earlier onDestroy.
    destroyed = false;
  }
}
