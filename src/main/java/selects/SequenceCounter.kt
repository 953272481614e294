package selects

import java.util.concurrent.atomic.AtomicLongFieldUpdater

internal class SequenceCounter{
    @Volatile private var number: Long = 1L

    fun next():Long{
        return numberUpdater.incrementAndGet(this)
    }
    companion object {
        // Looks up the "number" field by name; the field must keep that name.
        @JvmStatic
        private val numberUpdater = AtomicLongFieldUpdater.newUpdater(SequenceCounter::class.java, "number")
    }
}
