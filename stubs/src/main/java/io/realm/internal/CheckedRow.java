package io.realm.internal;

/**
 * Stands in for Realm's checked native row (see {@link UncheckedRow}): compiles the generated
 * proxies only.
 */
public class CheckedRow extends UncheckedRow {
}
