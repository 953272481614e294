/*
 * Holds a list of banks for one card type, plus a description.
 */
package pay.chooser;

import java.util.ArrayList;

public class BankListInfo {
    public ArrayList<BankInfo> banks;
    public String cardType;
    public String description;

    public int selectIndex;

    public BankListInfo(ArrayList<BankInfo> banks, String cardType, String description) {
        // selectIndex starts at 0 even when banks is empty or null.
        selectIndex = 0;
        this.banks = banks;
        this.cardType = cardType;
        this.description = description;
    }
}
