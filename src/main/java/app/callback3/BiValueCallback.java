/*
 * Callback contract that receives two typed values and returns nothing.
 */
package app.callback3;

public interface BiValueCallback<P1, P2> {
    void call(P1 p1, P2 p2);
}
