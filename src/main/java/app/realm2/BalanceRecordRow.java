/*
 * Declares a stored balance record with int amounts (balance, count, fee), order identifiers,
 * status values and String timestamps, read and written through realmGet$ and realmSet$ pairs.
 */
package app.realm2;

public interface BalanceRecordRow {
    int realmGet$balance();

    int realmGet$count();

    /**
     * createTime and updateTime are String here, not numeric times.
     */
    String realmGet$createTime();

    int realmGet$fee();

    int realmGet$hasRead();

    String realmGet$id();

    String realmGet$orderId();

    int realmGet$orderType();

    String realmGet$reason();

    String realmGet$source();

    int realmGet$status();

    /**
     * uid is int in this record, unlike the String uid used by several other records.
     */
    int realmGet$uid();

    String realmGet$updateTime();

    void realmSet$balance(int value);

    void realmSet$count(int value);

    void realmSet$createTime(String value);

    void realmSet$fee(int value);

    void realmSet$hasRead(int value);

    void realmSet$id(String value);

    void realmSet$orderId(String value);

    void realmSet$orderType(int value);

    void realmSet$reason(String value);

    void realmSet$source(String value);

    void realmSet$status(int value);

    void realmSet$uid(int value);

    void realmSet$updateTime(String value);
}
