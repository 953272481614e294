/*
 * Holds constants for log upload: size caps in bytes, the zip path under the root path, and status
 * key strings.
 */
package app.log2;

import app.config5.AppConfig2;

public class UploadConstants {
    // 文件大小上限
    public static final int MAX_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes. That is ten times the per-file cap and still within
     * int range.
     */
    public static final int MAX_TOTAL_SIZE = 100 * 1024 * 1024;

    public static final String LOG_ZIP_PATH = AppConfig2.ROOT_PATH + "/log.zip";

    public static final String GET_UPLOAD_AUTHORITY = "get_upload_authority";
    public static final String NO_UPLOAD_AUTHORITY = "has_no_upload_authority";
    public static final String BIND_FILE_ERROR = "bind_file_error";
    public static final String INNER_EXCEPTION = "inner_exception";

}
