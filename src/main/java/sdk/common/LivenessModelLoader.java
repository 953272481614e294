/*
 * Copies three model files and a license file from the app assets into a subdirectory of the app's
 * files directory and keeps their paths in static fields; a native library is also loaded when the
 * class initializes. prepareModels must run before isLicenseReady or areModelsReady, which return
 * false while the paths are still null. A stored update-time preference can make a separately
 * saved license file replace the bundled one.
 */
package sdk.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LivenessModelLoader {

	public static String detectModelPath;

	public static String alignModelPath;

	public static String livenessModelPath;

	public static String licensePath;

	static {
		try {
			// A missing library only prints the error, so the class still loads and the path
			// methods keep working.
			System.loadLibrary("interactive_liveness_fortified");
		} catch (UnsatisfiedLinkError err) {
			err.printStackTrace();
		}
	}

	public static boolean isLicenseReady() {
		return fileExists(licensePath);
	}

	public static boolean areModelsReady() {
		return fileExists(detectModelPath) && fileExists(alignModelPath) && fileExists(livenessModelPath);
	}

	public static boolean prepareModels(Context context) {

		detectModelPath = getModelPath(context, "M_Detect_Hunter_SmallFace.model");
		alignModelPath = getModelPath(context, "M_Align_occlusion.model");
		livenessModelPath = getModelPath(context, "M_Liveness_Cnn_half.model");

		licensePath = getModelPath(context, "SenseID_Liveness_Interactive.lic");

		copyAsset(context, "M_Detect_Hunter_SmallFace.model", detectModelPath);
		copyAsset(context, "M_Align_occlusion.model", alignModelPath);
		copyAsset(context, "M_Liveness_Cnn_half.model", livenessModelPath);
		// Each call overwrites the copies, because copyAsset deletes any existing destination file
		// first.
		copyAsset(context, "SenseID_Liveness_Interactive.lic", licensePath);

		String updateTime = EpaySharedPrefs.getString5(context, "shared_st_face_lic_file_updatetime","");
		String stFaceLicensePath = null;
		if(!TextUtils.isEmpty(updateTime)){
			// The stored value prefixes the license file name, so a value v points to a file named
			// v followed by "#" and a fixed suffix, in the same directory as the models.
			stFaceLicensePath = getModelPath(context, updateTime + "#SenseTime_Face.lic");
		}

		if (!TextUtils.isEmpty(stFaceLicensePath) && fileExists(stFaceLicensePath)) {
			licensePath = stFaceLicensePath;
		}

		return fileExists(detectModelPath) && fileExists(alignModelPath) && fileExists(livenessModelPath)
				&& fileExists(licensePath);
	}

	public static void copyAsset(@NonNull Context context,
								 @NonNull String sourceAssetPath, @NonNull String destFilePath) {

		// Missing arguments end the call without copying or reporting anything.
		if (context == null || TextUtils.isEmpty(sourceAssetPath) || TextUtils.isEmpty(destFilePath)) {
			return;
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;

		File file = new File(destFilePath);
		if (file.exists()) {
			boolean result = file.delete();
			// If the old file cannot be removed, the copy is skipped and the old file stays.
			if (!result) {
				return;
			}
		} else {
			File parentFile = file.getParentFile();
			if (parentFile != null && !parentFile.exists()) {
				boolean result = parentFile.mkdirs();
				if (!result) {
					return;
				}
			}
		}

		try {
			inputStream = context.getApplicationContext().getAssets().open(sourceAssetPath);
			outputStream = new FileOutputStream(destFilePath);
			byte[] buffer = new byte[1024];
			int length = inputStream.read(buffer);
			// Reading stops when read returns -1 at the end of the asset, and each pass moves up
			// to 1024 bytes.
			while (length > 0) {
				outputStream.write(buffer, 0, length);
				length = inputStream.read(buffer);
			}
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(inputStream);
			closeQuietly(outputStream);
			// A failed copy removes the partial file, so fileExists then reports it absent.
			file.delete();
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	public static String getModelPath(Context context, String modelName) {

		// Returns null when the files directory is unavailable; otherwise it creates the one-level
		// subdirectory if needed and appends the name, without creating the file itself.
		File fileDir = context.getApplicationContext().getFilesDir();
		String modelPath = null;
		if (fileDir != null) {
			String fileDirPath = fileDir.getAbsolutePath();
			modelPath = fileDirPath + File.separator + "senseTime2";
			File destDir = new File(modelPath);
			if (!destDir.exists()) {
				destDir.mkdir();
			}
			modelPath = modelPath + File.separator + modelName;
		}

		return modelPath;
	}

	public static boolean fileExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}
}
