package io.realm.exceptions;

/**
 * Stands in for Realm's exception for a realm file that cannot be opened. The in-memory store has
 * no files; the app catches the type.
 */
public class RealmFileException extends RuntimeException {

    public enum Kind {
        ACCESS_ERROR, BAD_HISTORY, PERMISSION_DENIED, EXISTS, NOT_FOUND, INCOMPATIBLE_LOCK_FILE,
        FORMAT_UPGRADE_REQUIRED
    }

    private final Kind kind;

    public RealmFileException(Kind kind, String message) {
        super(message);
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }
}
