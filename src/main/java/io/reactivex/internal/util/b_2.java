/*
 * One-shot latch that opens on either an accepted error, stored in b, or a plain run(). A thread
 * blocked in await() wakes after either one; b stays null when run() opened it first.
 */
package io.reactivex.internal.util;

import functional.ThrowingConsumer;
import functional.ThrowingRunnable;

import java.util.concurrent.CountDownLatch;

public final class b_2 extends CountDownLatch implements ThrowingConsumer<Throwable>, ThrowingRunnable {

    public Throwable b;
    public b_2(){
        super(1);
    }

    @Override
    public void accept(Throwable throwable) {
        b = throwable;
        countDown();

    }

    @Override
    public void run() {
        countDown();
    }

}
