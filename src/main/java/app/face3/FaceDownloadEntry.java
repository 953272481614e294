/*
 * Mutable record of one face download; the constructor sets only key, leaving the rest null.
 */
package app.face3;

import com.netease.cc.util.files.FileUploadTask;

public class FaceDownloadEntry {

    public String url;

    public String md5;

    public String fileName;

    public FileUploadTask fileHandle;

    public String key;

    public FaceDownloadEntry(String key) {
        this.key = key;
    }

}
