package pay.home2;

import pay.info.NewCardPayMethod;

public class NewBankCardItem extends NewCardPayMethod {

    @Override
    public String f() {
        return g() ? null : msg;
    }

    @Override
    public boolean g() {
        return isUsable();
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "使用新银行卡支付"; // "使用新银行卡支付"
    }
}
