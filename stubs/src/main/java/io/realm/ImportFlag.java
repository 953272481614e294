package io.realm;

/**
 * Stands in for Realm's import flags of copyToRealm: the in-memory store copies every field, so a
 * flag changes nothing.
 */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
