/*
 * Declares getter and setter pairs, named with realmGet$ and realmSet$ prefixes, for six account
 * fields; each setter takes the same type its getter returns.
 */
package app.realm2;

public interface AccountRealmProxy {
    public String realmGet$id();
    public long realmGet$accountId();
    public int realmGet$accountType();
    public String realmGet$accountIcon();
    public String realmGet$accountName();
    public String realmGet$accountSummary();


    public void realmSet$id(String value);
    public void realmSet$accountId(long value);
    public void realmSet$accountType(int value);
    public void realmSet$accountIcon(String value);
    public void realmSet$accountName(String value);
    public void realmSet$accountSummary(String value);

}
