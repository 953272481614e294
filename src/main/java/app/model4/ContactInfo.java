/*
 * Plain data holder with four public string fields and no behavior.
 */
package app.model4;

public class ContactInfo {

    public String name;

    public String url;

    public String title;

    public String code;
}
