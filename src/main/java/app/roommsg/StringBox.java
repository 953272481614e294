/*
 * Carries a detected style string as an EventBus event.
 */
package app.roommsg;

public class StringBox {
    public String text;

    public StringBox(String text) {
        this.text = text;
    }
}
