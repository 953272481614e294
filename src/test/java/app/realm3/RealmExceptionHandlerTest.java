/*
 * Calls RealmExceptionHandler.shouldHandleRealmException directly with hand-built exceptions,
 * covering the count-based rule for file errors and the cases that restore at once. Each test
 * creates its own handler, so counts do not carry over between tests.
 */
package app.realm3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DBManager deletes and reopens a Realm file only when this handler says so. Realm itself needs its
 * native library and does not open under Robolectric, so the decision is checked on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealmExceptionHandlerTest {

    /**
     * The per-file key; the "other.realm" call in the first test shows that counts are kept per
     * file name.
     */
    private static final String FILE = "cc-common.realm";

    @Test
    public void fileErrorsRestoreOnlyFromTheTenthOnAndCountPerFile() {
        RealmExceptionHandler handler = new RealmExceptionHandler();
        RealmFileException error = new RealmFileException(RealmFileException.Kind.ACCESS_ERROR, "bad header");
        // Nine file errors, numbered 1 to 9, each answer false.
        for (int i = 1; i < 10; i++) {
            assertFalse("error " + i, handler.shouldHandleRealmException(false, FILE, error));
        }
        // Another file's first error answers false; its count is separate, so FILE's nine errors
        // do not count toward it.
        assertFalse(handler.shouldHandleRealmException(false, "other.realm", error));
        // This tenth error for FILE, a migration-needed one, is the first to answer true.
        assertTrue(handler.shouldHandleRealmException(false, FILE,
                new RealmMigrationNeededException(FILE, "migration needed")));

        // After the reset, FILE's next file error answers false again.
        handler.resetException(FILE);
        assertFalse(handler.shouldHandleRealmException(false, FILE, error));
        // other exceptions are not counted
        for (int i = 0; i < 12; i++) {
            // Twelve errors of another kind stay false, more than the ten that file errors need.
            assertFalse(handler.shouldHandleRealmException(false, FILE, new IllegalStateException("x")));
        }
    }

    @Test
    public void downgradeAndPermissionErrorsRestoreAtOnce() {
        RealmExceptionHandler handler = new RealmExceptionHandler();
        // A downgrade from 81 to 29 restores at once, but the same message with a provided version
        // of 0 does not.
        assertTrue(handler.shouldHandleRealmException(false, FILE, new IllegalArgumentException(
                "Illegal Argument: Provided schema version 29 is less than last set version 81.")));
        assertFalse(handler.shouldHandleRealmException(false, FILE, new IllegalArgumentException(
                "Illegal Argument: Provided schema version 0 is less than last set version 81.")));
        // An open failure with permission denied restores at once; a null exception answers false.
        assertTrue(handler.shouldHandleRealmException(false, FILE,
                new IllegalStateException("open() failed: Permission denied")));
        assertFalse(handler.shouldHandleRealmException(false, FILE, null));
    }
}
