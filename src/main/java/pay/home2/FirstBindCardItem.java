package pay.home2;

import pay.info.BankCardStylePayMethod;

public class FirstBindCardItem extends BankCardStylePayMethod {
    @Override
    public String f() {
        return g() ? null : msg;
    }

    @Override
    public boolean g() {
        return isUsable();
    }

    @Override
    public String getTitle() {
        return String.format("首次添加%s卡", bankName); // "首次添加%s卡"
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
}
