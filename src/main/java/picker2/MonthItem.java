/*
 * Supplies display text for a month entry, returning a fixed string for kind 0 or a leap-month
 * string when leap is set. Otherwise it returns the month name from a string array.
 */
package picker2;

import app.util6.ResHelper;
import cc.netease.com.componentgift.R;
import text.TextSource;

public class MonthItem implements TextSource {

    public int kind;
    public int month;//1~12

    private boolean leap;

    public MonthItem(int kind, int month, boolean leap) {
        this.kind = kind;
        this.month = month;
        this.leap = leap;
    }


    @Override
    public String getText() {

        if (kind == 0) {
            return ResHelper.getString4(R.string.kind_zero_text);
        }

        // The leap check comes before the month range check, so a leap item ignores its month.
        if (leap) {
            return ResHelper.getString4(R.string.leap_month_text);
        } else {
            // Months outside 1 to 12 yield an empty string; month 3 reads array index 2.
            if (month >= 1 && month <= 12) {
                return ResHelper.getStringArray2(R.array.month_names)[month - 1];
            }
            return "";
        }

    }

}
