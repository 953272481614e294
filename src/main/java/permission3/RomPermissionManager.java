/*
 * Chooses one ROM-specific handler per device and sends check and handle to it. The static list
 * holds one instance of each ROM handler. isReady, run from the constructor through init, scans
 * the list, stores the match in activeInterpreter, and falls back to DefaultRomInterpreter.
 */
package permission3;

import android.content.Context;

import app.callback.ActionHandler;

import java.util.ArrayList;

/**
 * Rom权限管理者，负责管理Rom的解析者，并支持启动各类Rom对应的授权界面，以及查询是否有某个权限。
 */
public class RomPermissionManager implements ActionHandler {
  /**
   * Public, static and mutable, so every manager shares these handler instances.
   */
  public static ArrayList<ActionHandler> INTERPRETERS = new ArrayList<ActionHandler>();

  public ActionHandler activeInterpreter = null;

  static {
    INTERPRETERS.add(new ColorOsRomInterpreter());
    INTERPRETERS.add(new MeizuRomInterpreter());
    INTERPRETERS.add(new VivoRomInterpreter());
    INTERPRETERS.add(new XiaomiRomInterpreter());
    INTERPRETERS.add(new ManagedAppDetailsRomInterpreter());
    INTERPRETERS.add(new AppDetailsRomInterpreter());
  }


  public RomPermissionManager() {
    init();
  }

  public void init() {
    isReady();
  }

  /***
   * 设置当前的ActionHandler
   *
   */
  @Override
  public boolean isReady() {
    // The loop does not stop at a match, so when several match the last one in list order wins;
    // for example, if the 2nd and 5th entries both return true, the 5th is kept.
    for (ActionHandler each : INTERPRETERS) {
      if (each.isReady()) {
        activeInterpreter = each;
      }
    }
    // Only set when nothing has ever matched. A later scan that finds nothing keeps the earlier
    // choice.
    if (activeInterpreter == null) {
      activeInterpreter = new DefaultRomInterpreter();
    }
    // Always true, since activeInterpreter is non-null by this point.
    return true;
  }

  @Override
  public boolean check(Context context) {
    return activeInterpreter.check(context);
  }

  @Override
  public void handle(Object object) {
    activeInterpreter.handle(object);
  }
}
