package com.netease.cc.common.okhttp.callbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the body as fileName in dir and hands on that file. The data goes to a ".tmp" file first,
 * so a broken download never leaves a partial file under the final name.
 */
public abstract class ErrorResponseCallback extends OkHttpResponseCallback<File> {

    private final String destDir;
    private final String destFileName;

    public ErrorResponseCallback(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Throwable {
        ResponseBody body = response.body();
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        File file = new File(dir, destFileName);
        File tmp = new File(dir, destFileName + ".tmp");
        long total = body.contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    inProgress(sum * 1.0f / total, total, id);
                }
            }
            out.flush();
        }
        if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
            throw new IOException("cannot move download to " + file);
        }
        return file;
    }
}
