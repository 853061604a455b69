/*
 * Reads the EXIF orientation tag from an image stream and turns it into a Matrix that rotates or
 * mirrors the pixels upright. Returns null when the stream is null, EXIF parsing throws, the
 * orientation is normal or undefined, or the tag value is unknown.
 */
package bitmap

import processor.MetaDataProcessor
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class MetaDataProcessorImpl: MetaDataProcessor {
    override suspend fun getRotationMatrix(inputStream: suspend () -> InputStream?): Matrix? {
        // Any exception from opening or parsing becomes null, so unreadable metadata is treated
        // like normal orientation.
        val exifInterface = runCatching { inputStream()?.use { ExifInterface(it) } }.getOrNull() ?: return null
        return Matrix().apply {
            when (exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )) {
                ExifInterface.ORIENTATION_NORMAL -> return null
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180f)
                // Mirrored orientations combine a rotation with postScale(-1, 1), which flips
                // horizontally after rotating.
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    setRotate(180f)
                    postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    setRotate(90f)
                    postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    setRotate(-90f)
                    postScale(-1f, 1f)
                }
                else -> return null
            }
        }
    }
}
