package com.renlabex.cms.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Camera capture answers request code 201, the crop 301.
 */
object PhotoUtils {
    const val REQUEST_CAPTURE = 201
    const val REQUEST_CROP = 301

    private fun uriOf(activity: Activity, file: File): Uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            else Uri.fromFile(file)

    fun fromCapture(activity: Activity, dir: String, name: String) {
        val file = File(dir, name)
        file.parentFile?.mkdirs()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CAPTURE)
    }

    fun readPictureDegree(path: String?): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    fun rotateBitmap(path: String?, degree: Int): Bitmap {
        val bitmap = BitmapFactory.decodeFile(path)
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun writeBitmapToPath(bitmap: Bitmap, dir: String, name: String) {
        val file = File(dir, name)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Crops the image to aspectX:aspectY, outX x outY, written to dir/name.
     */
    fun startPhotoCrop(activity: Activity, file: File, aspectX: Int, aspectY: Int, outX: Int, outY: Int, dir: String, name: String) {
        val out = File(dir, name)
        out.parentFile?.mkdirs()
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uriOf(activity, file), "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        intent.putExtra("outputX", outX)
        intent.putExtra("outputY", outY)
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
        activity.startActivityForResult(intent, REQUEST_CROP)
    }
}
