/*
 * Suspending lookups for a content URI. The stream, name and MIME type are nullable; the size is
 * not.
 */
package app.platform

import android.net.Uri
import java.io.InputStream

/** Reads a content URI's stream, display name, size and MIME type. */
interface ContentDetailsProvider {
    suspend fun openInputStream(uri: Uri): InputStream?

    suspend fun getFileName(uri: Uri): String?

    suspend fun getSize(uri: Uri): Long

    suspend fun getMimeType(uri: Uri): String?
}
