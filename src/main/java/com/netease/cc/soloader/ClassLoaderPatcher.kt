package com.netease.cc.soloader

import com.netease.cc.common.log.Logger
import java.io.File

/**
 * Adds a folder of downloaded .so files to the native library path of the app's class loader, so
 * System.loadLibrary finds them there. The class loader's path list is reached by reflection:
 * its nativeLibraryDirectories (a list of folders) and nativeLibraryPathElements (built from
 * that list). A class loader without them (not a BaseDexClassLoader) is left as it is.
 */
object ClassLoaderPatcher {

    private const val TAG = "dq-so"

    fun addLibDirToClassLoader(classLoader: ClassLoader, dir: String) {
        patch(classLoader, File(dir))
    }

    @JvmStatic
    fun patch(classLoader: ClassLoader, dir: File): Boolean {
        return try {
            val pathList = findField(classLoader.javaClass, "pathList").get(classLoader)
                ?: return false
            val dirsField = findField(pathList.javaClass, "nativeLibraryDirectories")
            @Suppress("UNCHECKED_CAST")
            val dirs = dirsField.get(pathList) as MutableList<File>
            if (dirs.none { it.absolutePath == dir.absolutePath }) {
                dirs.add(0, dir)
            }
            val systemDirs = findField(pathList.javaClass, "systemNativeLibraryDirectories")
                .get(pathList) as List<*>
            val all = ArrayList<File>(dirs)
            systemDirs.filterIsInstance<File>().forEach { all.add(it) }
            val make = pathList.javaClass.getDeclaredMethod("makePathElements", List::class.java)
            make.isAccessible = true
            val elements = make.invoke(null, all)
            findField(pathList.javaClass, "nativeLibraryPathElements").set(pathList, elements)
            Logger.info(TAG, "ClassLoaderPatcher patched $dir")
            true
        } catch (t: Throwable) {
            Logger.warn(TAG, "ClassLoaderPatcher patch failed: $dir $t")
            false
        }
    }

    private fun findField(start: Class<*>, name: String): java.lang.reflect.Field {
        var c: Class<*>? = start
        while (c != null) {
            try {
                val f = c.getDeclaredField(name)
                f.isAccessible = true
                return f
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException(name)
    }
}
