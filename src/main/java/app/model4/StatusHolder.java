/*
 * Pairs a label with an integer status and offers checks for status values 1 and 2.
 */
package app.model4;

public class StatusHolder {

    public String label;

    public int status;

    public boolean isStatusOne() {
        return status == 1;
    }

    public boolean isStatusTwo() {
        return status == 2;
    }
}
