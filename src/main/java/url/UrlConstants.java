/*
 * Holds one page file name constant, VALID_OUTER_URL_PAGE.
 */
package url;

public class UrlConstants {
    public static final String VALID_OUTER_URL_PAGE = "valid_outer_url.htm";
}
