/*
 * A SourceElement that also exposes a non-null name through getName.
 */
package descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

public interface NamedItem extends SourceElement {

    @NotNull
    public String getName();
}
