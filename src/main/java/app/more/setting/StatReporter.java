/*
 * Sends statistics events that carry a type and a status. Each public report method starts a
 * request through buildRequest, attaches a ReportInfo holding the two values, adds the event
 * classification and sends it. All three public methods run these steps with identical arguments.
 * Every call goes through the single private instance created when the class loads.
 */
package app.more.setting;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

public class StatReporter {


  public static final String CATEGORY = "";
  public static final String EVENT_NAME = "";
  public static final String SOURCE= "";
  public static final String PAGE_NAME = "";
  private static final String TAG_PREFIX = "";
  private static final String TAG_SUFFIX = "";
  private static final String TAG = "";

  /**
   * Created eagerly; with the constructor private, this is the only instance.
   */
  private static StatReporter INSTANCE = new StatReporter();

  public static void reportStatus(String type,String status) {
    INSTANCE.buildRequest("")
        .addMainInfo(new ReportInfo()
        .put("type", type)
        .put("status", status))

        .addEventClassify("移动端大精彩", "", "")
        .send();
  }

  public static void reportStatusSecondary(String type,String status) {
    INSTANCE.buildRequest("")
        .addMainInfo(new ReportInfo()
            .put("type", type)
            .put("status", status))

        .addEventClassify("移动端大精彩", "", "")
        .send();
  }


  public static void reportStatusTertiary(String type,String status) {
    INSTANCE.buildRequest("")
        .addMainInfo(new ReportInfo()
            .put("type", type)
            .put("status", status))

        .addEventClassify("移动端大精彩", "", "")
        .send();
  }


  /**
   * Common start of every request: it opens an event builder for the given source and adds common
   * and page fields, and callers still add main info and classification before send.
   */
  private ClickEventJsonBuilder buildRequest(String source) {
    return ClickEventJsonBuilder.newBuilderForEvent(source)
        .addCommonInfo()
        .addLogFromPage("", "");
  }

  private StatReporter() {
    // 私有构造方法，防止创建子类
  }
}
