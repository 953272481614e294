/*
 * Fusion mode bit flags for requestFusion: ANY is SYNC | ASYNC, which is 1 | 2 = 3, and BOUNDARY
 * is 4.
 */
package app.rx;

public interface QueueFuseable<T> extends SimpleQueue<T> {
    int NONE = 0;
    int SYNC = 1;
    int ASYNC = 2;
    int ANY = SYNC | ASYNC;

    int BOUNDARY = 4;

    int requestFusion(int requestedMode);
}
