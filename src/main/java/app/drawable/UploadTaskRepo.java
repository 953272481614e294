package app.drawable;

import java.util.Collection;

import app.upload.UploadFileInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Store of upload entries; arguments and the getAll result are declared non-null.
 */
public interface UploadTaskRepo {
    void addAll(@NotNull Collection<UploadFileInfo> collection);
    void add2(@NotNull UploadFileInfo uploadFileInfo);
    @NotNull
    Collection<UploadFileInfo> getAll();
    void remove3(@NotNull UploadFileInfo uploadFileInfo);
    void clear();
}
