/*
 * Resolves app storage paths, deletes and measures file trees, and formats byte counts for
 * display. Download and photo paths prefer the app-specific external files directory and fall back
 * to a folder under the shared storage root when that directory is null. getCacheFileSize sums the
 * internal and external cache directories through getFileSizes and getFileSize, then hands the
 * total to FormetFileSize. clearAllCache empties the same two directories through delAllFile.
 */
package com.renlabex.cms.utils

import android.os.Environment
import com.renlabex.cms.common.AppliContext
import com.renlabex.cms.common.Constant
import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat

object FileUtils {
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so the path is then
     * built from the storage root and a fixed folder name.
     */
    fun getDownLoadDiectory(): String {
        val externalFilesDir = AppliContext.get().getExternalFilesDir("download")
        return if (null != externalFilesDir) externalFilesDir.absolutePath else {
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "com.ym.ddcy" + File.separator + "download"
        }
    }

    fun getWebViewCacheDiectory(): String {
        return AppliContext.get().filesDir.absolutePath + "/webcache"
    }

    /**
     * Deletes every file under path recursively but keeps all directories. Returns false for a
     * missing path or a plain file, and otherwise true only when path has at least one direct
     * subdirectory. Results of the recursive calls are ignored.
     */
    fun delAllFile(path: String): Boolean {
        var flag = false
        val file = File(path)
        if (!file.exists()) {
            return flag
        }
        if (!file.isDirectory) {
            return flag
        }
        val tempList = file.list()
        var temp: File
        for (i in tempList.indices) {
            // Checking for a trailing separator avoids a doubled separator in the child path.
            temp = if (path.endsWith(File.separator)) {
                File(path + tempList[i])
            } else {
                File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            if (temp.isDirectory) {
                delAllFile(path + "/" + tempList[i])//先删除文件夹里面的文件
                flag = true
            }
        }
        return flag
    }

    /**
     * A directory is summed recursively and any other path is measured directly. An exception
     * leaves the size at 0, which formats as "0B".
     */
    fun getAutoFileOrFilesSize(filePath: String): String {
        var blockSize: Long = 0
        try {
            val file = File(filePath)
            blockSize = if (file.isDirectory) {
                getFileSizes(file)
            } else {
                getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FormetFileSize(blockSize)
    }

    /**
     * listFiles returns null for an unreadable directory or a non-directory, so the loop throws.
     * The catch then returns whatever was summed so far.
     */
    private fun getFileSizes(f: File): Long {
        var size: Long = 0
        try {
            val flist = f.listFiles()
            for (aFlist in flist) {
                size += if (aFlist.isDirectory) {
                    getFileSizes(aFlist)
                } else {
                    getFileSize(aFlist)
                }
            }
        } catch (e: Exception) {
        }
        return size
    }

    private fun getFileSize(file: File): Long {
        var size: Long = 0
        try {
            if (file.exists()) {
                // The size is the stream's available() count. A missing file counts as 0.
                size = FileInputStream(file).use { fis -> fis.available().toLong() }
            } else {
                size = 0
            }
        } catch (e: Exception) {
        }
        return size
    }

    fun getCacheFileSize(): String {
        // Both cache roots are summed before formatting, so the result is one combined figure.
        val cacheSize = getFileSizes(AppliContext.get().cacheDir) + getFileSizes(AppliContext.get().externalCacheDir)
        return FormetFileSize(cacheSize)
    }


    fun clearAllCache(): Boolean {
        // res ends true if either delAllFile call returned true. A null cache directory adds
        // nothing.
        var res = AppliContext.get().cacheDir?.let { delAllFile(it.absolutePath) } ?: false
        AppliContext.get().externalCacheDir?.let {
            res = delAllFile(it.absolutePath) or res
        }
        return res
    }

    /**
     * 转换文件大小
     */
    private fun FormetFileSize(fileS: Long): String {
        // The pattern "#.00" keeps two decimals and drops a leading zero. For example, 1536
        // becomes 1536/1024 = "1.50KB" and 512 becomes "512.00B". Zero is matched first because it
        // would otherwise format as ".00B".
        val df = DecimalFormat("#.00")
        var fileSizeString = ""
        fileSizeString = when {
            fileS == 0L -> "0B"
            fileS < 1024 -> df.format(fileS.toDouble()) + "B"
            fileS < 1048576 -> df.format(fileS.toDouble() / 1024) + "KB"
            fileS < 1073741824 -> df.format(fileS.toDouble() / 1048576) + "MB"
            else -> {
                df.format(fileS.toDouble() / 1073741824) + "GB"
            }
        }
        return fileSizeString
    }

    /**
     * 获取图片保存路径
     */
    fun getPhotoDirectory(): String {
        // Uses the same fallback as the download path, but the folder is named by
        // Constant.Param.mPacketName.
        val photoDir = AppliContext.get().getExternalFilesDir("photos")
        return if (null != photoDir) photoDir.absolutePath else {
            Environment.getExternalStorageDirectory().absolutePath + File.separator + Constant.Param.mPacketName + File.separator + "photos"
        }
    }
}
