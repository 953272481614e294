/*
 * Carries a list of VoucherInfo entries as one public field.
 */
package pay.chooser;

import java.util.ArrayList;

public class VoucherList {
    public ArrayList<VoucherInfo> vouchers;
}
