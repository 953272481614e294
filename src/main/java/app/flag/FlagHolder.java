/*
 * Mutable box for one boolean, so code can share and change a flag through a reference.
 */
package app.flag;

public class FlagHolder {

    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
