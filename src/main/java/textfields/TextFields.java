/*
 * Plain holder for title, subtitle and hint text; hint starts as an empty string.
 */
package textfields;

public class TextFields {
    public String title;
    public String subtitle;
    public String hint ="";
}
