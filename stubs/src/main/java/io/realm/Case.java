package io.realm;

/**
 * Stands in for Realm's string comparison mode of the in-memory store's queries.
 */
public enum Case {
    SENSITIVE(true),
    INSENSITIVE(false);

    private final boolean value;

    Case(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
