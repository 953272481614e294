/*
 * Mutable holder for one failed check; toString renders type, expected, current and suggestion as
 * a multi-line block, printing null for any unset field.
 */
package app.image;

public class ValidationWarning {
    public String type;
    public String expected;
    public String current;
    public String suggestion;

    @Override
    public String toString() {
        return "⚠ Warning!!! \n{\n" +
            "   TYPE: " + type + ", \n" +
            "   EXPECT: " + expected + ", \n" +
            "   CURRENT: " + current + ", \n" +
            "   SUGGESTION: " + suggestion + "\n" +
            '}';
    }
}
