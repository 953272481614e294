/*
 * Maps each element of a sequence lazily through the transformer as next() is called. flatMap
 * joins this mapping with flattening in one FlatteningSequence.
 */
package app.sequence

import app.function.Invocable1

internal class TransformingSequence<T, R> constructor(
    sequence: ObjectSequence<T>,
    transformer: Invocable1<T, R>
) : ObjectSequence<R> {
    private val sequence: ObjectSequence<T>
    private val transformer: Invocable1<T, R>
    /**
     * The original source and transformer are passed straight to FlatteningSequence, so no extra
     * mapping layer is built.
     */
    fun <E> flatMap(iterator: Invocable1<R, Iterator<E>>): ObjectSequence<E> {
        return FlatteningSequence<T, R, E>(sequence, transformer, iterator)
    }

    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val iterator: Iterator<T> = sequence.iterator()

            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }

            override fun next(): R {
                // The transformer runs once per element on each pass, and its results are not
                // cached.
                return transformer.invoke(iterator.next())
            }
        }
    }

    init {
        this.sequence = sequence
        this.transformer = transformer
    }
}
