/*
 * Marker type for string lists that adds nothing to List of String.
 */
package briravia;

import java.util.List;

public interface StringListBase extends List<String> {
}
