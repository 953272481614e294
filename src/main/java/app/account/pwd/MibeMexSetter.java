/*
 * Callback contract whose one method, setMibeMex, receives a single String value.
 */
package app.account.pwd;

public interface MibeMexSetter {
    void setMibeMex(String oldPwd);
}
