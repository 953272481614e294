/*
 * Wraps a selected gift, and whether it came from the package, into an event that post() sends on
 * the default EventBus; of() builds one with the package flag false.
 */
package app.gift.selection;

import com.netease.cc.gift.model.GiftSelectedInfo;

import org.greenrobot.eventbus.EventBus;

public class GiftSelectionEvent {

  public boolean fromPackage;

  public GiftSelectedInfo giftInfo;

  public GiftSelectionEvent() {
    fromPackage = false;
  }

  public static GiftSelectionEvent of(GiftSelectedInfo giftInfo) {
    return ofWithFlag(giftInfo, false);
  }

  public static GiftSelectionEvent ofWithFlag(GiftSelectedInfo giftInfo, boolean fromPackage) {
    GiftSelectionEvent event = new GiftSelectionEvent();
    event.giftInfo = giftInfo;
    event.fromPackage = fromPackage;
    return event;
  }

  public void post() {
    EventBus.getDefault().post(this);
  }
}
