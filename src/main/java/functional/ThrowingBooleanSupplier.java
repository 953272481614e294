package functional;

/**
 * Boolean supplier without boxing whose getAsBoolean may throw checked exceptions.
 */
public interface ThrowingBooleanSupplier {

    boolean getAsBoolean() throws Exception;
}
