/*
 * Gson-filled list of bank jifen options, with a flag for using bank jifen by default; both fields
 * are read-only through getters.
 */
package pay.info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankJifenList {

    /**
     * Stays null when the JSON omits the key, since the constructor does not set it.
     */
    @SerializedName("bankJifens")
    private ArrayList<JifenBankInfo> bankJifens;

    @SerializedName("useBankJifenAsDefault")
    private boolean useBankJifenAsDefault;

    public BankJifenList() {
    }

    public ArrayList<JifenBankInfo> getBankJifens() {
        return this.bankJifens;
    }

    public boolean isUseBankJifenAsDefault() {
        return this.useBankJifenAsDefault;
    }
}
