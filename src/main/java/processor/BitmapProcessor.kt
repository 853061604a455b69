package processor

import android.graphics.Bitmap
import java.io.InputStream

/** Decodes images (implemented by bitmap/BitmapProcessorImpl). */
interface BitmapProcessor {
    suspend fun getRawBitmap(inputStream: suspend () -> InputStream?): Bitmap?
}
