package io.reactivex.internal.util;

import functional.ThrowingBiPredicate;
import functional.ThrowingPredicate;

import io.reactivex.Observer;

import org.reactivestreams.Subscriber;

/**
 * A linked array list implementation that stores elements in chunks of the
 * same size.
 *
 * @param <T> the contained value type
 *
 */
public class a_2<T> {
    /** The number of elements in the newest array. */
    public int d;
    /** The number of elements a chunk holds. */
    public final int a;
    /** The head node. */
    public final Object[] b;
    /** The tail node. */
    public Object[] c;

    /**
     * Every chunk holds a values plus one extra slot at index a that links to the next chunk. For
     * example, chunkSize 4 gives arrays of 5.
     */
    public a_2(int chunkSize) {
        this.a = chunkSize;
        Object[] n = new Object[chunkSize + 1];
        this.b = n;
        this.c = n;
    }

    /**
     * Passes each stored value to {@code NotificationLite.acceptFull} with the given subscriber
     * and stops as soon as that call returns true.
     *
     * @param subscriber the target subscriber
     * @return true if {@code NotificationLite.acceptFull} returned true for a stored value
     */
    public <U> boolean a(Subscriber<? super U> subscriber) {
        Object[] chunk = b;
        int size = a;
        while (chunk != null) {
            for (int i = 0; i < size; i++) {
                Object o = chunk[i];
                if (o == null) {
                    break;
                }
                if (NotificationLite.acceptFull(o, subscriber)) {
                    return true;
                }
            }

            // The last chunk's link slot is null, which ends the scan.
            chunk = (Object[])chunk[size];
        }

        return false;
    }

    /**
     * Passes each stored value to {@code NotificationLite.acceptFull} with the given observer
     * and stops as soon as that call returns true.
     *
     * @param observer the target observer
     * @return true if {@code NotificationLite.acceptFull} returned true for a stored value
     */
    public <U> boolean b(Observer<? super U> observer) {
        Object[] chunk = b;
        int size = a;
        while (chunk != null) {
            for (int i = 0; i < size; i++) {
                Object o = chunk[i];
                if (o == null) {
                    break;
                }
                if (NotificationLite.acceptFull(o, observer)) {
                    return true;
                }
            }

            chunk = (Object[])chunk[size];
        }

        return false;
    }

    /**
     * d counts only the filled slots of the tail chunk. When the tail is full (d == a), a new
     * chunk is linked through the old tail's last slot. A null value would end every scan at that
     * point.
     */
    public void c(T value) {
        int size = a;
        int i = d;

        if (i == size) {
            Object[] next = new Object[size + 1];
            c[i] = next;
            c = next;
            i = 0;
        }

        c[i] = value;
        d = i + 1;
    }

    /**
     * Runs the predicate on each of the non-null values in order until the predicate
     * returns {@code true}.
     *
     * @param predicate the predicate to run
     */
    public void d(a_3<? super T> predicate) {
        Object[] chunk = b;
        int size = a;

        while (chunk != null) {
            for (int i = 0; i < size; i++) {
                Object o = chunk[i];
                if (o == null) {
                    break;
                } else {
                    if (predicate.test((T) o)) {
                        return;
                    }
                }
            }

            chunk = (Object[])chunk[size];
        }
    }


    /**
     * Runs the predicate on each of the non-null values in order until the predicate
     * returns {@code true}.
     *
     * @param state the state to pass to the predicate
     * @param predicate the predicate to run
     */
    public <S> void e(S state, ThrowingBiPredicate<? super S, ? super T> predicate) throws Exception {
        Object[] chunk = b;
        int size = a;

        // This loop returns at the first null instead of moving on to the next chunk.
        while (chunk != null) {
            for (int i = 0; i < size; i++) {
                Object o = chunk[i];
                if (o == null) {
                    return;
                }
                else {
                    if (predicate.test(state, (T) o)) {
                        return;
                    }
                }
            }

            chunk = (Object[])chunk[size];
        }
    }

    /**
     * Narrows test so it throws no checked exception, letting d(...) avoid declaring one.
     */
    public interface a_3<T> extends ThrowingPredicate<T> {
        @Override
        boolean test(T value);
    }

    /**
     * Writes slot 0 of the head chunk without changing d or c. On an empty list, the next c(...)
     * writes slot 0 again and overwrites this value.
     */
    public void f(T value) {
        b[0] = value;
    }
}
