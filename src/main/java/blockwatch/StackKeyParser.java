package blockwatch;

/**
 * Turns a stack frame's text into the key that groups block reports: the class and method, without
 * the source file and line, so "a.B.run(B.java:12)" and "a.B.run(B.java:40)" share the key "a.B.run".
 */
public class StackKeyParser {

    private StackKeyParser() {
    }

    public static String parseKey(String frame) {
        if (frame == null) {
            return null;
        }
        int paren = frame.indexOf('(');
        return paren < 0 ? frame.trim() : frame.substring(0, paren).trim();
    }
}
