/*
 * Combines queue-fusion support and the Subscription type in one interface.
 */
package app.rx;

import reactive.Subscription;

public interface FuseableSubscriber<T> extends QueueFuseable<T>, Subscription {}
