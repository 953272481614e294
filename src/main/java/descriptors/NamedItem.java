package descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.i;

import org.jetbrains.annotations.NotNull;

/**
 * Adds a required, non-null name to the extended interface.
 */
public interface NamedItem extends i {

    @NotNull
    public String getName();
}
