/*
 * Base for page-level click reporting: a subclass names its page and category, and the shared
 * methods build and send events carrying those names along with the common fields.
 */
package app.stats2;

public abstract class ClickReporter {

    public static final String PAGE_NAME_B = "";

    public static final String PAGE_NAME_C = "";

    public static final String PAGE_NAME_D = "";
    public static final String PAGE_NAME_E = "移动端直播间";
    public static final String PAGE_NAME_F= "";
    public static final String PAGE_NAME_G  = "三端通用直播间";
    public static final String PAGE_NAME_H  = "基础功能页面";
    public static final String PAGE_NAME_I  =  "玩法活动页面";

    /**
     * Same value as PAGE_NAME_H.
     */
    public static final String PAGE_NAME_J  =  "基础功能页面";
    public static final String PAGE_NAME_K  =  "搜索结果页面";
    public static final String PAGE_NAME_L  =  "" ;
    public static final String PAGE_NAME_M  =  "";
    public static final String PAGE_NAME_N  =  "";
    public static final String PAGE_NAME_O  =  "";
    public static final String PAGE_NAME_P  =  "";
    public static final String TAG = "ClickCollector";

    /**
     * 创建带公共信息的事件
     *
     * @return ClickEventJsonBuilder对象
     */
    public ClickEventJsonBuilder newEventBuilder() {
        // Each call makes a fresh builder, adds the common fields, then adds log_from from the
        // subclass's category and page, so those abstract methods run on every report.
        return ClickEventJsonBuilder.newBuilder()
                .addCommonInfo()
                .addLogFromPage(getPageCategory(), getPageName());
    }

    public ClickEventJsonBuilder eventBuilderFor(final String eventId) {
        // The id is set after the common fields, and a builder from newBuilder has no earlier id,
        // so setEventId logs no warning.
        return newEventBuilder().setEventId(eventId);
    }

    public void report(final String eventId) {
        eventBuilderFor(eventId).send();
    }

    /**
     * @return 当前页面的名称
     */
    public abstract String getPageName();

    /**
     * @return 页面的Category
     */
    public abstract String getPageCategory();


}
