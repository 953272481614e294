/*
 * Holds the URL of an H5 e-bank page.
 */
package pay.info;

public class H5EbankInfo {
    public String h5EbankUrl;
}
