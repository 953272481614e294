/*
 * Static helpers for search tabs. One sends a click report through BusinessUtil with the
 * application context, turning each numeric argument into a string. The other maps a tab code to
 * its localized label.
 */
package app.search.ui;

import com.netease.cc.businessutil.R;
import com.netease.cc.library.businessutil.BusinessUtil;

import app.ui.common.AppContext2;
import app.util6.ResHelper;

public abstract class SearchTabUtils {
    public static final int FLAG_2 = 2;
    public static final int FLAG_8 = 8;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_1024 = 1024;

    public static void reportClick(String pos, int type, int tabFlag, int module, String keyword) {
        BusinessUtil.report(AppContext2.getApplication(), pos, String.valueOf(type), String.valueOf(tabFlag), String.valueOf(module), keyword);
    }

    /**
     * Only the codes 1001 to 1004 and 1006 have a label; any other code, for example 1005, yields
     * the empty string, so callers never get null.
     */
    public static String getTabName(int tabFlag) {
        if (tabFlag == 1001) {
            return ResHelper.getString4(R.string.text_all);
        } else if (tabFlag == 1003) {
            return ResHelper.getString4(R.string.text_anchor);
        } else if (tabFlag == 1006) {
            return ResHelper.getString4(R.string.text_live);
        } else if (tabFlag == 1002) {
            return ResHelper.getString4(R.string.text_room);
        } else if (tabFlag == 1004) {
            return ResHelper.getString4(R.string.text_video);
        }
        return "";
    }
}
