package app.pay;

import android.content.Context;

/**
 * Checks for one bank: whether a pay method belongs to it and whether its app is installed.
 */
public abstract class BankAppChecker {

    protected final Context context;

    public BankAppChecker(Context context) {
        this.context = context;
    }

    public abstract boolean isAppInstalled();

    /** kind is the bank code, e.g. "0404". */
    public abstract boolean isTargetBank(String kind, String bankName);
}
