/*
 * Reads and writes one locally stored switch, either as a boolean or as a string.
 */
package app.gray.storage;

public interface LocalSwitchStorer {
    boolean readSwitch();

    void writeSwitchObject(String str);

    String readSwitchObject();

    void writeSwitch(boolean z);
}
