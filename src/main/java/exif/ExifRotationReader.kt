/*
 * Reads an image's EXIF rotation in degrees, either from a file path or from an in-memory byte
 * array wrapped as a stream.
 */
package exif

import androidx.exifinterface.media.ExifInterface

import java.io.ByteArrayInputStream
import java.io.File

object ExifRotationReader {

    private fun readRotation(bytes: ByteArray): Int {
        val inputStream = ByteArrayInputStream(bytes)

        val exif = ExifInterface(inputStream)
        return exif.rotationDegrees
    }

    fun getRotation(file: File): Int {
        return try {
            val exif = ExifInterface(file.absolutePath)
            exif.rotationDegrees
        } catch (e: Exception) {
            // Any read or parse failure yields 0, which looks the same as an unrotated image.
            0
        }
    }
    fun getRotationFromBytes(bytes: ByteArray): Int {
        return try {
            readRotation(bytes)
        } catch (e: Exception) {
            0
        }
    }
}
