/*
 * Declares one accessor for an UploadTaskRepo config, which may be null.
 */
package app.nordara;

import org.jetbrains.annotations.Nullable;

import app.drawable.UploadTaskRepo;

public interface GiftInfoProvider {
    @Nullable
    UploadTaskRepo getConfig();

}
