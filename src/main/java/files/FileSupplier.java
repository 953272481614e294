/*
 * Single-method interface supplying a non-null File on each getFile call.
 */
package files;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileSupplier {

    @NonNull
    File getFile();

}
