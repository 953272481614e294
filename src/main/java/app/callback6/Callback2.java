/*
 * Callback contract in which success and failure both receive T and progress receives C.
 */
package app.callback6;

public interface Callback2<T, C> {

    void onSuccess(T data);

    void onFailure(T data);

    void onProgress(C current);
}
