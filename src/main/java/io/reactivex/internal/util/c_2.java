/*
 * Consumer that keeps the last Disposable passed to accept in b, replacing any earlier one.
 */
package io.reactivex.internal.util;

import io.reactivex.disposables.Disposable;

import functional.ThrowingConsumer;

public final class c_2 implements ThrowingConsumer<Disposable> {

    public Disposable b;

    @Override
    public void accept(Disposable disposable) throws Exception {
        this.b = disposable;
    }

}
