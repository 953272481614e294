/*
 * Groups three EncodeRange values; AccountInfo2 holds one as mibeMexEncodeFactor.
 */
package app.model;

public class MibeMexEncodeFactor {
    public EncodeRange word;
    public EncodeRange m;
    public EncodeRange n;
}
