/*
 * Extends RxJava's BooleanSupplier; getAsBoolean may throw a checked Exception.
 */
package functional;

public interface ThrowingBooleanSupplier extends io.reactivex.functions.BooleanSupplier {

    boolean getAsBoolean() throws Exception;
}
