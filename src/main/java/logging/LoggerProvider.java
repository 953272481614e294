/*
 * A single lookup that returns an slf4j Logger for a given name.
 */
package logging;

import org.slf4j.Logger;

public interface LoggerProvider {
    Logger getLogger(String name);
}
