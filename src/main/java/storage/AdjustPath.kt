/*
 * Returns a File whose extension fits its first four bytes, copying it into the cache when the
 * name differs.
 */
package storage

import android.content.Context
import java.io.File

/**
 * A copy of a downloaded image under the app's cache, named with its picture type's extension
 * (Glide's cache files have none), so the gallery and other apps see an image file.
 */
fun File.adjustPath(context: Context): File {
    val head = inputStream().use { it.readNBytes(4) }
    // A file shorter than four bytes can't match, so it is named jpg.
    val extension = if (head.contentEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()))) "png" else "jpg"
    if (this.extension == extension) return this
    return copyTo(File(context.cacheDir, "shared_images/$nameWithoutExtension.$extension"), overwrite = true)
}
