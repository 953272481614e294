/*
 * Posts a name plus a list of integer ids as one event on the default EventBus.
 */
package app.event4;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IdListEvent {
  public List<Integer> ids = new ArrayList<>();
  public String name;

  /**
   * Copies the ids, so later changes to the caller's list do not reach subscribers; a null list
   * throws.
   */
  public IdListEvent(String name, List<Integer> ids) {
    this.name = name;
    this.ids.addAll(ids);
  }

  public static void post16(String name, List<Integer> modeList) {
    IdListEvent event = new IdListEvent(name, modeList);
    EventBus.getDefault().post(event);
  }
}
