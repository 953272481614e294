/*
 * Pairs a cookie string with its type; plain data holder.
 */
package app.model;

public class CookieInfo {
    public String cookie;
    public String cookieType;
}
