/*
 * Contract for anything that supplies a non-null text description.
 */
package app.description;

import org.jetbrains.annotations.NotNull;

public interface Describable {
    @NotNull
    String getDescription();
}
