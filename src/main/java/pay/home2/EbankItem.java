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
    public int d() {
        return ebank.d();
    }

    @Override
    public String f() {
        return ebank.f();
    }

    @Override
    public boolean g() {
        return ebank.g();
    }

    /**
     * Calling this more than once is harmless. The rewritten name ends in ")", so the suffix test
     * fails on the next call.
     */
    @Override
    public String getTitle() {
        // The title is rebuilt only when the suffix is present and the wrapped item's c() is
        // non-null. A null c() leaves the name as it is.
        if (bankName != null && bankName.endsWith(" \u624b\u673a\u7f51\u94f6") && ebank.c() != null) {
            bankName = bankName.replace(" \u624b\u673a\u7f51\u94f6", " ") + ebank.c() + " (\u624b\u673a\u7f51\u94f6)"; // "手机网银" "(手机网银)"
        }
        return bankName;
    }

    @Override
    public String b() {
        return ebank.b();
    }

    @Override
    public String c() {
        return null;
    }
}
