/*
 * Holds the list of supported banks and the quick-pay agreements they share.
 */
package pay.bank;

import java.util.ArrayList;

import pay.chooser.AgreementInfo;

public class BankListInfo {
    public ArrayList<BankInfo> supportBanks;
    public String helpAddress;
    public ArrayList<AgreementInfo> signAgreementInfos;//快捷支付的协议

    /**
     * When signAgreementInfos has entries, each bank is given that same list and the helpAddress
     * before the list is returned. Otherwise the banks come back untouched.
     */
    public ArrayList<BankInfo> getSupportBanks() {
        if (signAgreementInfos != null && !signAgreementInfos.isEmpty()) {
            for (int i = 0; supportBanks != null && i < supportBanks.size(); i++) {
                supportBanks.get(i).agreementInfos = signAgreementInfos;
                supportBanks.get(i).helpAddress = helpAddress;
            }
        }
        return supportBanks;
    }
}
