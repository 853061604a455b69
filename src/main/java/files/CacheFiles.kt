package files

import android.content.Context
import java.io.File

/** Copies [file] into the app's cache folder (same name) and returns the copy. */
fun copyToCache(file: File, context: Context): File {
    val copy = File(context.cacheDir, file.name)
    if (copy.absolutePath != file.absolutePath) file.copyTo(copy, overwrite = true)
    return copy
}
