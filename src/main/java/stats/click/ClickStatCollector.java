/*
 * Reports clicks in the live-room video area as stat events. Each static method picks a click id
 * from the screen orientation, and the named variant also checks whether text was clicked. It then
 * builds and sends the event through one shared instance, whose overrides supply the page name and
 * category.
 */
package stats.click;

import app.stats2.ClickReporter;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;

import com.netease.cc.utils.DeviceInfo;

public class ClickStatCollector extends ClickReporter {
  private static final String CLICK_ID_3 = "clk_new_1_2_3";
  private static final String CLICK_ID_4 = "clk_new_1_2_4";
  private static final String CLICK_ID_5 = "clk_new_1_2_5";
  private static final String CLICK_ID_6 = "clk_new_1_2_6";
  private static final String CLICK_ID_7 = "clk_new_1_2_7";
  private static final String CLICK_ID_8 = "clk_new_1_2_8";

  private static final ClickStatCollector INSTANCE = new ClickStatCollector();

  public static void reportClickWithName(String activityName, boolean isText) {
    String clickId;
    boolean isLandscape = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication());
    // Landscape text gives _4, portrait text _6, landscape non-text _3, and portrait non-text _5.
    if (isText) {
      clickId = isLandscape ? CLICK_ID_4 : CLICK_ID_6;
    } else {
      clickId = isLandscape ? CLICK_ID_3 : CLICK_ID_5;
    }

    // An exception while building or sending is only logged as a warning, so a stat failure never
    // reaches the caller.
    try {
      INSTANCE.eventBuilderFor(clickId)
          .addEventClassify("移动端直播间", "视频区", "点击")
          .addField("name", activityName)
          .send();
    } catch (Exception e) {
      Logger.warn("ClickCollector", e);
    }
  }

  public static void reportDefaultClick() {
    // Unlike reportClickWithName, the orientation check here is inside the try, and no name field
    // is added.
    try {
      String clickId = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ? CLICK_ID_7 :
          CLICK_ID_8;
      INSTANCE.eventBuilderFor(clickId)
          .addEventClassify("移动端直播间", "视频区", "点击")
          .send();
    } catch (Exception e) {
      Logger.warn("ClickCollector", e);
    }
  }

  @Override
  public String getPageName() {
    return "252480";
  }

  @Override
  public String getPageCategory() {
    return "G9168";
  }
}
