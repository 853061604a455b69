/*
 * Decodes an image from a stream provider and downsamples it so its longer edge fits a maximum
 * size. It can then apply a rotation matrix and compresses the result to bytes, returned with the
 * final dimensions. loadScaled calls the provider twice, first for bounds only and then for the
 * real decode, so the provider must hand out a fresh stream on each call. calculateInSampleSize
 * picks a coarse power-of-two subsample before the exact scaling pass.
 */
package bitmap

import processor.BitmapProcessor
import processor.BitmapResult
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.math.roundToInt

class BitmapProcessorImpl: BitmapProcessor {
    override suspend fun processBitmap(maxImageSize: Int?, rotation: Matrix?, format: Bitmap.CompressFormat, quality: Int, inputStream: suspend () -> InputStream): BitmapResult? {
        val originalBitmap = loadScaled(inputStream, maxImageSize)
        // The matrix is applied only when a bitmap was decoded; a failed decode makes the whole
        // call return null.
        val bitmap = if (rotation != null && originalBitmap != null) {
            Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, rotation, true)
        } else originalBitmap ?: return null

        return ByteArrayOutputStream().let {
            bitmap.compress(format, quality, it)
            val byteArray = it.toByteArray()
            BitmapResult(byteArray, bitmap.width, bitmap.height)
        }
    }

    /**
     * Full-size decode with no scaling or rotation; the stream is closed afterwards.
     */
    override suspend fun getRawBitmap(inputStream: suspend () -> InputStream?): Bitmap? = inputStream().use { BitmapFactory.decodeStream(it) }

    private fun calculateInSampleSize(options: BitmapFactory.Options, maxSize: Int): Int {
        val (height, width) = options.outHeight to options.outWidth
        var inSampleSize = 1

        if (height > maxSize || width > maxSize) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Example: a 4000x3000 image with maxSize 1000 has halves 2000 and 1500. inSampleSize
            // 1 passes and doubles to 2, and then 750 < 1000 stops the loop, so the result is 2.
            while (halfHeight / inSampleSize >= maxSize && halfWidth / inSampleSize >= maxSize) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
    private suspend fun loadScaled(inputStreamProvider: suspend () -> InputStream?, maxImageSize: Int?): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
        inputStreamProvider().use { BitmapFactory.decodeStream(it, null, options) }

        // With no limit, or an image already within it, decode again at full size from a fresh
        // stream.
        if (maxImageSize == null || options.outWidth <= maxImageSize && options.outHeight <= maxImageSize) {
            // If image size is within the limits, return the original bitmap without scaling
            return inputStreamProvider().use { BitmapFactory.decodeStream(it) }
        }

        options.apply {
            inSampleSize = calculateInSampleSize(this, maxImageSize)
            inJustDecodeBounds = false
        }

        val bitmap = inputStreamProvider().use { stream -> BitmapFactory.decodeStream(stream, null, options) } ?: return null

        if (bitmap.width <= 0 || bitmap.height <= 0) return null // Safety check for bitmap validity

        // Continuing the example, a 2000x1500 subsampled bitmap gives scale 0.5 and a final size
        // of 1000x750.
        val scale = maxImageSize.toFloat() / Math.max(bitmap.width, bitmap.height)
        val width = (bitmap.width * scale).roundToInt()
        val height = (bitmap.height * scale).roundToInt()

        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
