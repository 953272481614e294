/*
 * Supplies the Android string resource id used as an option's title.
 */
package app.epay.pay;

public interface TitleProvider {
    int getTitleResId();
}
