package pay.home2;

import com.netease.epay.sdk.base_pay.model.HomeData;

/**
 * Copies bankId, ebankUrl and bankName from the wrapped item and passes the other overridden calls
 * through to it.
 */
public class EbankItem extends HomeData.EbankInfo.Ebank {
    private HomeData.EbankInfo.Ebank ebank;

    public EbankItem(HomeData.EbankInfo.Ebank ebank) {
        this.ebank = ebank;
        this.bankId = ebank.bankId;
        this.ebankUrl = ebank.ebankUrl;
        this.bankName = ebank.bankName;
    }

    @Override
    public int getLogoRes() {
        return ebank.getLogoRes();
    }

    @Override
    public String getSubtitleText() {
        return ebank.getSubtitleText();
    }

    @Override
    public boolean canUse() {
        return ebank.canUse();
    }

    /**
     * Calling this more than once is harmless. The rewritten name ends in ")", so the suffix test
     * fails on the next call.
     */
    @Override
    public String getTitle() {
        // The title is rebuilt only when the suffix is present and the wrapped item's getExtraName()
        // is non-null. A null getExtraName() leaves the name as it is.
        if (bankName != null && bankName.endsWith(" \u624b\u673a\u7f51\u94f6") && ebank.getExtraName() != null) {
            bankName = bankName.replace(" \u624b\u673a\u7f51\u94f6", " ") + ebank.getExtraName() + " (\u624b\u673a\u7f51\u94f6)"; // "手机网银" "(手机网银)"
        }
        return bankName;
    }

    @Override
    public String getLogoUrl() {
        return ebank.getLogoUrl();
    }

    @Override
    public String getExtraName() {
        return null;
    }
}
