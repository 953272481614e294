/*
 * Fetches a Flutter native library into a private app directory, checks it against an expected
 * MD5, and hands that directory with the application class loader to ClassLoaderPatcher.patch.
 * loadFlutterAsync refuses overlapping requests through isLoading, then on a background thread
 * runs downloadAndVerifyFlutterSo. That method calls ensureSoFile, which either reuses a cached
 * file whose hash matches or downloads it with a SoDownloadListener that forwards the result. The
 * outer callback hashes the file again, deletes it on mismatch, and notifyResult clears isLoading
 * and reports. loadSoFile is a separate path: it copies .so files from a given directory unless a
 * Flutter library is already present, then patches the class loader.
 */
package com.netease.cc.soloader

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.download.DownloadListener
import app.ui.common.AppContext2
import app.ui.common.CpuAbiUtils
import com.netease.cc.common.log.Logger
import com.netease.cc.download.FileDownloader
import com.netease.cc.utils.Md5Util
import executor.BackgroundExecutor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

object FlutterSoLoader {
    private const val appSoName = "libapp.so"
    private const val flutterSoName = "libflutter.so"

    /**
     * Codes 101 to 103 are sent as strings in the path argument when onLoadResult reports failure,
     * so path means an error code whenever success is false.
     */
    private const val success = 1
    private const val unsupportedArchError = 101
    private const val loadError = 102
    private const val loading = 103

    private const val appSoUrl = "http://files.example/gamelive_v2_libapp_rcommon_2.so"

    private const val appSoMd5 = "5b5d98a1218f7316a24c3800c29a84cd"

    /**
     * The hash and the URL below are each chosen when the object is initialised, from whether the
     * runtime is 64-bit. Hashes are compared ignoring case, so upper-case hex here still matches a
     * lower-case digest.
     */
    private val flutterSoMd5 = if (CpuAbiUtils.is64BitRuntime(AppContext2.getApplication())) "BCF54DF838A02AB40B39A810296314A4" else "0787CB90448323D6C051352BD6EDDE3F"

    private val flutterSoUrl = if (CpuAbiUtils.is64BitRuntime(AppContext2.getApplication())) "http://files.example/gamelive_v2_libflutter_rcommon_5.so" else "http://files.example/gamelive_v2_libflutter_rcommon_4.so"

    /**
     * Cleared only by notifyResult, so later loadFlutterAsync calls get the loading code until the
     * running attempt calls back.
     */
    private var isLoading = false

    interface LoadCallback {
        /**
         * path is the library file on success and an error code string on failure.
         */
        fun onLoadResult(success: Boolean, path: String?)
    }

    @Synchronized
    fun prepare(context: Context) {
    }

    /**
     * Runs on the BackgroundExecutor thread; the user callback is invoked from whichever thread
     * ensureSoFile or the downloader calls back on.
     */
    private fun downloadAndVerifyFlutterSo(context: Context, callback: LoadCallback?) {
        // Only one file is requested, so callbackCount is 1 after the single callback; the
        // counters live in this closure.
        var callbackCount = 0
        var successCount = 0
        isLoading = true
        //flutter so
        val soDir = getSoDir(context).absolutePath
        ensureSoFile(flutterSoUrl, soDir, flutterSoName, flutterSoMd5, object : LoadCallback {
            override fun onLoadResult(success: Boolean, path: String?) {
                callbackCount++
                if (success){
                    // Re-verified here because a fresh download reaches this callback without any
                    // hash check in ensureSoFile.
                    var checkMd5 = false
                    try {
                        var fileMD5 = Md5Util.getFileMd5(soDir + File.separator + flutterSoName)
                        checkMd5 = (!TextUtils.isEmpty(fileMD5)) && fileMD5.equals(flutterSoMd5,true)
                        Logger.info("dq-so", "checkMd5=$checkMd5"+",fileMD5=="+fileMD5)
                        if (checkMd5) {
                            successCount++
                        }

                    }catch (e :Exception){

                    }
                    // Covers both a wrong hash and an exception while hashing; deleting forces the
                    // next attempt to download again instead of reusing the file.
                    if (!checkMd5) {
                        deleteQuietly(File(soDir + File.separator + flutterSoName))
                    }
                }

                // Called on failure too, so isLoading is always reset once the callback fires.
                notifyResult(callbackCount, successCount, callback, path)
            }
        })
    }

    private fun notifyResult(callbackCount: Int, successCount: Int, callback: LoadCallback?, path: String?) {
        // With one file the threshold is 1: callbackCount 1 and successCount 0 reports false with
        // the given path or code.
        if (callbackCount >= 1) {
            isLoading = false
            callback?.onLoadResult(successCount >= 1, path)
        }
    }

    @Synchronized
    private fun ensureSoFile(url: String, dir: String, fileName: String, md5: String?, callback: LoadCallback?) {
        // Unsupported architecture fails at once with code 101, touching neither disk nor network.
        if (isX86Cpu()) {
            // x86 cpu》静默失败
            callback?.onLoadResult(false, unsupportedArchError.toString())
            return
        }
        try {
            val filePath = dir + File.separator + fileName

            val file = File(filePath)
            // A missing or empty file skips hashing and goes straight to download.
            if (file.exists() && file.length() > 0) {
                //校验md5
                val checkMD5 = Md5Util.getFileMd5(filePath)
                val checkMd5Result = ((!TextUtils.isEmpty(checkMD5)) && (checkMD5.equals(md5, true)))
                if (checkMd5Result) {
                    callback?.onLoadResult(true, filePath)
                    return
                } else {
                    // A stale or corrupt file is removed before downloading to the same name.
                    file.delete()
                }
            }

            val downloader = FileDownloader()
            downloader.download(url, dir, fileName, true, SoDownloadListener(callback))
        } catch (e: Exception) {
            // Any exception before the download is handed off is reported as code 102.
            callback?.onLoadResult(false, loadError.toString())
        }
    }

    fun getSoDir(context: Context): File {
        // Context.getDir creates the private directory if it does not exist yet.
        return context.getDir("libs", Context.MODE_PRIVATE)
    }

    fun isFlutterSoExists(context: Context): Boolean {
        // Checks only that a non-empty file exists; its hash is not verified.
        val flutterSoFile = File(getSoDir(context).absolutePath + File.separator + flutterSoName)
        val res = flutterSoFile.isValidFile()
        Logger.info("dq-so", "flutterSoFile $flutterSoFile,flutterSoExists=$res")
        return res
    }

    @Synchronized
    fun loadFlutterAsync(context: Context, callback: LoadCallback?) {
        // 正在加载时直接回调失败，不重复下载
        if (isLoading) {
            callback?.onLoadResult(false, loading.toString())
            return
        } else {
            isLoading = true
            BackgroundExecutor.execute { downloadAndVerifyFlutterSo(context,callback) }
        }
    }

    @Synchronized
    fun loadLibDirIntoClassLoader(context: Context) {
        val dir = getSoDir(context)
        ClassLoaderPatcher.patch(context.applicationContext.classLoader, dir)
    }

    /**
     * Only finished and failed report to the callback; start and progress events are ignored.
     */
    class SoDownloadListener(private val callback: LoadCallback?) : DownloadListener {
        override fun onStartDownloadSilent(taskName: String?) {

        }

        override fun onDownloadStart(taskName: String?) {

        }

        override fun onDownloadProgressUpdate(taskName: String?, progress: Float, currentBytes: Long, totalBytes: Long) {

        }

        override fun onDownloadFinished(taskName: String?, file: File?) {
            // Success means a non-empty regular file was produced; the hash is checked later by
            // the caller.
            val isFileExists = file.isValidFile()
            Logger.info("dq-so", "onDownloadFinished,file=$file,isFileExists=$isFileExists")
            callback?.onLoadResult(isFileExists, file?.absolutePath)
        }

        override fun onDownloadFailed(taskName: String?, errorMessage: String?) {
            Logger.error("dq-so", "download so failed,errorMessage=$errorMessage")
            callback?.onLoadResult(false, loadError.toString())
        }
    }

    fun isX86Cpu(): Boolean {
        // For example an ABI of "x86_64" lowercases and contains "x86", so it counts as x86.
        return (cpuAbi.lowercase(Locale.getDefault())).contains("x86")
    }

    private val cpuAbi: String
        get() {
            // Reads the system property by reflection; on an exception or an empty value it falls
            // back to Build.CPU_ABI.
            var abi = ""
            try {
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getDeclaredMethod("get", String::class.java)
                abi = get.invoke(c, "ro.product.cpu.abi") as String
            } catch (ignored: Exception) {
            }
            if (TextUtils.isEmpty(abi)) {
                abi = Build.CPU_ABI
            }
            Logger.debug("dq-so", "getCpuArchType  $abi")
            return abi
        }

    fun loadSoFile(context: Context, fromPath: String) {
        try {
            val dir = getSoDir(context)
            // Copying is skipped when any file name in the directory already contains
            // libflutter.so; the class loader is patched whatever the copy result.
            val isSuccess1 = if (containsFlutterSo(dir)) true else copyDirSoFiles(fromPath, dir.absolutePath + File.separator)
            Logger.debug("dq-so", "loadSoFile isSuccess1=$isSuccess1,dir=$dir")
            val isSuccess2 = ClassLoaderPatcher.patch(context.applicationContext.classLoader, dir)
            Logger.debug("dq-so", "loadSoFile isSuccess2=$isSuccess2")
        } catch (t: Throwable) {
            Logger.error("dq-so", "loadSoFile error " + t.message)
        }
    }

    // return:true,所有文件拷贝成功；false，部分文件拷贝失败
    private fun copyDirSoFiles(soFileDir: String, targetDir: String): Boolean {
        // 该目录不存在
        val fileDir = File(soFileDir)
        // A missing source directory counts as failure, an empty one as success.
        if (!fileDir.exists()) {
            return false
        }

        val files = fileDir.listFiles()
        val f = File(targetDir)
        if (!f.exists()) {
            f.mkdirs()
        }
        // 没有文件，或者为Null
        if (files == null || files.isEmpty())
            return true

        var isSuccess = true
        // Subdirectories are copied recursively into a matching target subdirectory; files not
        // ending in .so are skipped and do not affect the result.
        for (file in files) {
            if (file.isDirectory) {
                // 递归调用
                if (!copyDirSoFiles(file.path + "/", targetDir + file.name + "/")) {
                    isSuccess = false
                }
            } else {
                if (!file.name.endsWith(".so")) continue
                val data = copyFile(file.path, targetDir + File.separator + file.name)
                if (!data) {
                    isSuccess = false
                }
            }
        }
        return isSuccess
    }

    /**
     * Reads the whole source into memory, then writes it in one call; returning from inside use
     * still closes both streams. Any exception yields false.
     */
    private fun copyFile(sourcePath: String, targetPath: String): Boolean {
        var isSuccess = false
        try {
            FileInputStream(sourcePath).use { inputStream ->
                FileOutputStream(targetPath).use { outputStream ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val bufByte = ByteArray(1024)
                    while (true) {
                        val readLength = inputStream.read(bufByte)
                        if (readLength == -1) break
                        byteArrayOutputStream.write(bufByte, 0, readLength)
                    }
                    outputStream.write(byteArrayOutputStream.toByteArray())
                    byteArrayOutputStream.close()
                    isSuccess = true
                    return isSuccess
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
        return isSuccess
    }

    private fun containsFlutterSo(dir: File): Boolean {
        val files = dir.listFiles() ?: return false
        for (file in files) {
            // Substring match on the lowercased name, so "libflutter.so.tmp" would also count as
            // present.
            if (file.name.lowercase(Locale.getDefault()).contains(flutterSoName)) {
                return true
            }
        }
        return false
    }

    /**
     * Null-safe: a null receiver yields false.
     */
    private fun File?.isValidFile() = this != null && this.isFile && this.exists() && this.length()>0

    private fun deleteQuietly(file: File) {
        // Deletion errors are swallowed; the caller cannot tell whether the file is gone.
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (ignored: Exception) {
        }
    }

}
