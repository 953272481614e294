/*
 * Pairs a name with a Describable and formats both in toString, fetching the description from the
 * descriptor on every call.
 */
package app.description;

import org.jetbrains.annotations.NotNull;

public abstract class NamedItem {
    @NotNull
    private String name;
    @NotNull
    private Describable descriptor;

    public NamedItem(@NotNull String name, @NotNull Describable descriptor) {
        this.name = name;
        this.descriptor = descriptor;
    }

    @NotNull
    public String getDescription2() {
        return this.getDescriptor().getDescription();
    }

    @NotNull
    public String toString() {
        String description = this.getDescription2();
        // An empty description gives just the name; name "A" with description "b" gives "A (b)".
        return description.length() > 0?this.name + " (" + description + ')':this.name;
    }

    @NotNull
    public Describable getDescriptor() {
        return this.descriptor;
    }
}
