package app.drawable;

import java.util.Collection;

import app.callback.UploadFileInfo;

import org.jetbrains.annotations.NotNull;

/**
 * The callbacks that follow a drawable; arguments and the getAll result are declared non-null.
 */
public interface UploadTaskRepo {
    void setAll(@NotNull Collection<UploadFileInfo> collection);
    void addCallback(@NotNull UploadFileInfo uploadFileInfo);
    @NotNull
    Collection<UploadFileInfo> getAll();
    void removeCallback(@NotNull UploadFileInfo uploadFileInfo);
    void clear();
}
