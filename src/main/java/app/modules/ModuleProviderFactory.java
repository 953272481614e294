/*
 * Creates a non-null ModuleProvider for a given non-null channel event.
 */
package app.modules;

import app.events.SolneNiaChannelEvent;

import org.jetbrains.annotations.NotNull;

public interface ModuleProviderFactory {
    @NotNull
    ModuleProvider create(@NotNull SolneNiaChannelEvent channel);
}
