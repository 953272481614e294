/*
 * Prepares an Intent that lets another app view or edit a local file. openFile and
 * openFileWithType both take the Uri from getFileUri, set it with a MIME type on the caller's
 * Intent, and on API 24 and later add read, and optionally write, grant flags and then grant those
 * permissions to each activity that resolves the Intent. openFile derives the type from the
 * extension through getMimeType; the caller sets the action.
 */
package app.file;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.netease.cc.utils.BitmapFileUtils;

import app.ui.common.StringUtils;

import java.io.File;
import java.util.List;

public class FileIntentUtil {
    // 根据文件名获得文件mime_type
    public static String getMimeType(File file) {
        if (!file.exists())
            return "*/*";
        String suffix = BitmapFileUtils.getFileExtension(file.getName());
        if (StringUtils.isEmpty(suffix))
            return "*/*";
        String type = null;
        switch (suffix) {
            case "bmp":
            case "gif":
            case "jpeg":
            case "jpg":
            case "png":
                type = "image/*";
                break;

            case "xls":
            case "xlsx":
                type = "application/vnd.ms-excel";
                break;

            case "ppt":
                type = "application/vnd.ms-powerpoint";
                break;

            case "doc":
            case "docx":
                type = "application/msword";
                break;

            case "pdf":
                type = "application/pdf";
                break;

            case "chm":
                type = "application/x-chm";
                break;

            case "txt":
                type = "text/plain";
                break;

            case "3gp":
            case "mp4":
                type = "video/*";
                break;

            case "m4a":
            case "mid":
            case "mp3":
            case "ogg":
            case "wav":
            case "xmf":
                type = "audio/*";
                break;

            case "apk":
                type = "application/vnd.android.package-archive";
                break;

            case "html":
            case "htm":
                type = "text/html";
                break;

            default:
                type = "*/*";
                break;
        }

        return type;
    }

    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= 24
                ? getFileUriForN(context, file)
                : Uri.fromFile(file);
    }

    private static Uri getFileUriForN(Context context, File file) {
        // The authority must match a FileProvider declared by the app, and FileProvider throws
        // IllegalArgumentException if the file is outside its configured paths.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".android7.fileProvider", file);
    }

    private static void grantReadPermissions(Context context, Intent intent, Uri uri) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits grants to activities that can take an implicit Intent. Each
        // grant keeps only the read and write bits already set on the intent, so a read-only
        // intent grants no write access.
        List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, intent.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        }
    }

    public static void openFile(Context context, Intent intent, File file, boolean isWrite) {
        Uri fileUri = getFileUri(context, file);
        String mimeType = getMimeType(file);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(fileUri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Must follow setDataAndType and addFlags, because the activity query and the granted
            // mode both read the intent's current data and flags.
            grantReadPermissions(context, intent, fileUri);
        } else {
            intent.setDataAndType(fileUri, mimeType);
        }
    }

    public static void openFileWithType(Context context, Intent intent, String type, File file,
            boolean isWrite) {


        // Same flow as openFile but with a caller-supplied MIME type instead of one derived from
        // the extension.
        Uri fileUri = getFileUri(context, file);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(fileUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            grantReadPermissions(context, intent, fileUri);
        } else {
            intent.setDataAndType(fileUri, type);
        }
    }
}
