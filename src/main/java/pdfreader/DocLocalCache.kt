package pdfreader

import java.io.InputStream

/** Reads the text of a PDF document. */
interface DocLocalCache {
    fun read(stream: InputStream): String
}
