/*
 * Pairs a title string with a description string.
 */
package pay.info;

public class TitleDesc {
    public String title;
    public String desc;
}
