/*
 * Declares image decoding: processBitmap yields compressed bytes with the pixel size, given an
 * optional size cap and rotation, and getRawBitmap yields a Bitmap; each opens its stream through
 * a suspend lambda.
 */
package processor

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.InputStream

/** Decodes images (implemented by bitmap/BitmapProcessorImpl). */
interface BitmapProcessor {
    suspend fun processBitmap(maxImageSize: Int?, rotation: Matrix?, format: Bitmap.CompressFormat, quality: Int, inputStream: suspend () -> InputStream): BitmapResult?

    suspend fun getRawBitmap(inputStream: suspend () -> InputStream?): Bitmap?
}

/** A compressed image and its size in pixels. */
class BitmapResult(val bytes: ByteArray, val width: Int, val height: Int)
