/*
 * Sealed dispatcher base, also a kotlinx Delay, requiring an immediate instance.
 */
package dispatch

import coroutinecore.BaseMainDispatcher
import kotlinx.coroutines.Delay

public sealed class MainDispatcher : BaseMainDispatcher(), Delay {
    public abstract val immediate: MainDispatcher
}
