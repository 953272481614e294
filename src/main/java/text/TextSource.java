/*
 * Minimal contract for any object that can supply a display string.
 */
package text;

public interface TextSource {
    String getText();
}
