package app.modules;

import app.events.SolneNiaChannelEvent;

import kotlin.reflect.jvm.internal.impl.descriptors.i;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the channel event this module is bound to, never null.
 */
public interface ModuleProvider extends i {
    @NotNull
    SolneNiaChannelEvent getModule();
}
