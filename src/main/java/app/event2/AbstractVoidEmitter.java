/*
 * Adapts Emitter<Void> to a no-argument run(); emit ignores its argument and calls run.
 */
package app.event2;

public abstract class AbstractVoidEmitter implements Emitter<Void> {

    @Override
    public final void emit(Void noData) {
        run();
    }

    public abstract void run();
}
