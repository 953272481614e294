/*
 * Sends login-flow click statistics through ClickEventJsonBuilder. Each report method sets an
 * event id, tags it with the same fixed page pair "N22117"/"505400" and, where needed, attaches
 * one key/value as main info before sending. reportLoginType first converts the internal login
 * type with toLoginTypeCode.
 */
package app.login2;

import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;

public class ClickStats {

    public static final String EVENT_CLICK_8 = "clk_new_12_167_8";
    public static final String EVENT_CLICK_5 = "clk_new_12_167_5";
    public static final String EVENT_CLICK_4 = "clk_new_12_167_4";
    public static final String EVENT_CLICK_3 = "clk_new_12_167_3";
    public static final String EVENT_CLICK_2 = "clk_new_12_167_2";
    public static final String EVENT_CLICK_1 = "clk_new_12_167_1";

    public static void reportClick(String eid) {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(eid)
                .addLogFromPage("N22117", "505400").send();
    }

    public static void reportClickWithType(String eid, int type) {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(eid)
                .addLogFromPage("N22117", "505400")
                .addMainInfo(new ReportInfo().put("click_type", type)).send();
    }

    /**
     * Always reports under EVENT_CLICK_2, with the type passed through toLoginTypeCode rather than
     * reported raw.
     */
    public static void reportLoginType(int type) {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(EVENT_CLICK_2)
                .addLogFromPage("N22117", "505400")
                .addMainInfo(new ReportInfo().put("login_type", toLoginTypeCode(type))).send();
    }

    public static void reportStayTime(Long time) {
        ClickEventJsonBuilder.newBuilder().setEventIdAndCommon(EVENT_CLICK_1)
                .addLogFromPage("N22117", "505400")
                .addMainInfo(new ReportInfo().put("stay_time", time)).send();
    }

    // 将登录方式映射为上报用的 login_type，未知方式为 -2
    public static int toLoginTypeCode(int type) {
        // Starts at the fallback so any unlisted type keeps it; for example type 4 gives 2, type 5
        // gives 0 and type 3 falls to default and stays -2.
        int loginType = -2;
        switch (type) {
            case 0: {
                loginType = 1;
            }
            break;
            case 4: {
                loginType = 2;
            }
            break;
            case 2: {
                loginType = 3;
            }
            break;
            case 5: {
                loginType = 0;
            }
            break;
            default:
                break;
        }
        return loginType;
    }
}
