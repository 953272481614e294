/*
 * Holds an index and a range, both kept as strings.
 */
package app.model;

public class EncodeRange {
    public String index;
    public String range;
}
