/*
 * Single-method callback that receives one value of type Emit.
 */
package app.event2;

public interface Emitter<Emit> {
    void emit(Emit emittable);
}
