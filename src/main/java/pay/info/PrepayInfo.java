package pay.info;

import java.util.ArrayList;

/**
 * Prepaid card (precard) deduction offered on the pay page, parsed by Gson. Whether the user
 * uses it is kept in the static selected, which starts (and resets) to true.
 */
public class PrepayInfo {
    public static boolean selected = true;

    public boolean isUseable;
    public boolean isShowPrecard;
    public String totalBalance;
    public String deductionAmount;
    public ArrayList<Precard> precardList;

    /** One prepaid card of the list. */
    public static class Precard {
        public String precardNo;
        public String balance;
    }
}
