/*
 * Callback contract that receives one message, passed as a Disposable; marked experimental.
 */
package im.filter;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.Experimental;

/**
 * Open for experiments interface.
 */
@Experimental
public interface MessageObserver {

    void onMessage(Disposable msg);
}
