/*
 * Declares realmGet$ and realmSet$ accessor pairs for nineteen user fields spanning login details,
 * profile data and levels, with each setter taking the type its getter returns. Types mix two
 * longs, timestamp and id, one boolean, canLogin, and otherwise ints and strings.
 */
package app.realm2;

public interface UserRealmProxy {
    /**
     * Both timestamp and id are long values, so callers must not pass them as ints or strings.
     */
    public long realmGet$timestamp();
    public long realmGet$id();
    public String realmGet$account();
    /**
     * canLogin is the only boolean field declared among this package's accessor interfaces.
     */
    public boolean realmGet$canLogin();
    public String realmGet$loginPhoneNumber();
    /**
     * loginPhoneNumber and loginPhoneNumMd5 are separate string fields with their own accessor
     * pairs; setting one does not update the other.
     */
    public String realmGet$loginPhoneNumMd5();
    public String realmGet$md5();
    public int realmGet$loginType();
    public String realmGet$serverAccount();
    public String realmGet$uid();
    public String realmGet$nickname();
    public String realmGet$pUrl();
    public int realmGet$pType();
    public String realmGet$ursToken();
    public String realmGet$cuteId();
    public String realmGet$sourceProduct();
    public int realmGet$wealthLevel();
    public int realmGet$vipLevel();
    public int realmGet$beautifulIdGrade();
    public void realmSet$timestamp(long value);
    public void realmSet$id(long value);
    public void realmSet$account(String value);
    public void realmSet$canLogin(boolean value);
    public void realmSet$loginPhoneNumber(String value);
    public void realmSet$loginPhoneNumMd5(String value);
    public void realmSet$md5(String value);
    public void realmSet$loginType(int value);
    public void realmSet$serverAccount(String value);
    public void realmSet$uid(String value);
    public void realmSet$nickname(String value);
    public void realmSet$pUrl(String value);
    public void realmSet$pType(int value);
    public void realmSet$ursToken(String value);
    public void realmSet$cuteId(String value);
    public void realmSet$sourceProduct(String value);
    public void realmSet$wealthLevel(int value);
    public void realmSet$vipLevel(int value);
    public void realmSet$beautifulIdGrade(int value);

}
