/*
 * String constants holding display names of pages and page areas, mostly in Chinese; as interface
 * fields they are implicitly public, static and final.
 */
package app.stats2;

public interface ClickPageNames {
    String PAGE_KEY_A = "";

    String PAGE_KEY_B = "手机APP启动广告";

    String PAGE_KEY_C = "手机APP推送消息";

    String PAGE_KEY_D = "青少年引导弹窗";

    String PAGE_KEY_E  = "";

    String PAGE_KEY_F  = "";

    String PAGE_KEY_G  = "送礼后关注引导";

    String PAGE_KEY_H  = "";

    String PAGE_KEY_I  = "安装后启动CC授权提示";

    String PAGE_KEY_J  = "";

    String PAGE_KEY_K  = "";

    String PAGE_KEY_L  =  "即时性奖励插件";

    String PAGE_KEY_M  =  "";

    String PAGE_KEY_N  =  "";

    String PAGE_KEY_O  =  "";

    String PAGE_KEY_P  =  "";

    String PAGE_KEY_Q = "节目订阅页面";

    String PAGE_KEY_LC_A = "移动端大精彩";

    String PAGE_KEY_LC_B = "游戏达人列表（达人主的列表）";

    /**
     * Same value as PAGE_KEY_LC_F, so code comparing page names by value cannot tell these two
     * apart.
     */
    String PAGE_KEY_LC_C = "玩法活动页面";

    String PAGE_KEY_LC_D  = "";

    /**
     * Same value as ClickReporter.PAGE_NAME_E.
     */
    String PAGE_KEY_LC_E= "移动端直播间";

    String PAGE_KEY_LC_F = "玩法活动页面";

    String PAGE_KEY_LC_G  = "基础功能页面";

    String PAGE_KEY_LC_H  =  "";

    String PAGE_KEY_LC_I  =  "";

    String PAGE_KEY_LC_J  =  "";

    String PAGE_KEY_LC_K  =  "";

    String PAGE_KEY_LC_L  =  "";

    String PAGE_KEY_LC_M  =  "";

    String PAGE_KEY_LC_N  =  "";

    String PAGE_KEY_LC_O  =  "";

    String PAGE_KEY_LC_P  =  "";

    String PAGE_KEY_LC_Q  =  "游戏TAB-一起玩分类页-大神列表";

    String PAGE_KEY_LC_R  =  "娱乐TAB-一起玩TAB-大神列表";

    String PAGE_KEY_LC_S  =  "";

    String PAGE_KEY_LC_T  = "移动端我的关注页面";

    String PAGE_KEY_LC_U  =  "";

    String PAGE_KEY_LC_V  =  "大额礼物横幅";

    String PAGE_KEY_LC_W  =  "";

    String PAGE_KEY_LC_X  =  "";

    String PAGE_KEY_LC_Y  =  "";

    String PAGE_KEY_LC_Z  =  "" ;
}
