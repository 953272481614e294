/*
 * Supplies a non-null SolneNiaChannelEvent through an interface that is also a SourceElement.
 */
package app.modules;

import app.events.SolneNiaChannelEvent;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

public interface ModuleProvider extends SourceElement {
    @NotNull
    SolneNiaChannelEvent getModule();
}
