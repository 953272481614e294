/*
 * Declares a stored entry with cnm, num and pinyin String fields plus an id, each with realmGet$
 * and realmSet$.
 */
package app.realm2;

public  interface PinyinRow {
    String realmGet$cnm();

    String realmGet$id();

    String realmGet$num();

    String realmGet$pinyin();

    void realmSet$cnm(String value);

    void realmSet$id(String value);

    void realmSet$num(String value);

    void realmSet$pinyin(String value);
}
