/*
 * Declares a lookup of an image stream's rotation Matrix, which may be null like the rotation that
 * processBitmap takes.
 */
package processor

import android.graphics.Matrix
import java.io.InputStream

/** Reads an image's EXIF orientation (implemented by bitmap/MetaDataProcessorImpl). */
interface MetaDataProcessor {
    suspend fun getRotationMatrix(inputStream: suspend () -> InputStream?): Matrix?
}
