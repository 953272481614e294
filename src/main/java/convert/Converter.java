/*
 * Single-method contract that maps a value of type P to type R.
 */
package convert;

public interface Converter<P, R> {
    R convert(P src);
}
