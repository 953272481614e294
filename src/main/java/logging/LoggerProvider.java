package logging;

/**
 * Returns a Logger for the given name.
 */
public interface LoggerProvider {
    Logger getLogger(String name);
}
