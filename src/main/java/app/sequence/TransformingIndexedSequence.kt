/*
 * Maps a sequence lazily, passing each element's zero-based position to the transformer. Work is
 * done only as next() is called. Each iterator() call starts again from index 0.
 */
package app.sequence

import app.function.Invocable2

internal class TransformingIndexedSequence<T, R> constructor(
    sequence: ObjectSequence<T>,
    transformer: Invocable2<Int, T, R>
) : ObjectSequence<R> {
    private val sequence: ObjectSequence<T>
    private val transformer: Invocable2<Int, T, R>
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            var index: Int = 0
            /**
             * Each iterator gets a fresh source iterator, so separate iterations do not share
             * position.
             */
            val iterator: Iterator<T> = sequence.iterator()

            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }

            override fun next(): R {
                // The index is taken before it is incremented. After Int.MAX_VALUE elements it
                // wraps to a negative value, and throwIndexOverflow is called instead of passing a
                // negative index on.
                val currentIndex = index++
                if (currentIndex < 0) throwIndexOverflow()
                return transformer.invoke(currentIndex, iterator.next())
            }
        }
    }

    init {
        this.sequence = sequence
        this.transformer = transformer
    }
}
