package app.timesource

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * A value paired with a duration.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public data class TimedValue<out T>(val value: T, val duration: Duration)
