/*
 * A functional interface with one no-argument void method, so a lambda can implement it.
 */
package selradex.starshow;

@FunctionalInterface
public interface Callback2 {

    void onComplete();
}
