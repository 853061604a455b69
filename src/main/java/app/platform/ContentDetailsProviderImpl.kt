/*
 * Looks up content behind a Uri: it opens the stream and queries the ContentResolver for display
 * name, size and MIME type. Each blocking resolver call runs on the injected IO dispatcher, and
 * each returned cursor is closed by use. The query methods wrap their work in runCatching, so any
 * exception becomes null (or -1 for size). openInputStream has no such wrapper, so its failures
 * reach the caller.
 */
package app.platform

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@SuppressLint("Recycle")
internal class ContentDetailsProviderImpl(
    private val contextProvider: ContextProvider,
    private val dispatcherIo: CoroutineDispatcher
) : ContentDetailsProvider {

    /**
     * The caller owns the returned stream and must close it; null when the provider yields none.
     */
    override suspend fun openInputStream(uri: Uri): InputStream? {
        return withContext(dispatcherIo) {
            contextProvider.context.contentResolver.openInputStream(uri)
        }
    }

    override suspend fun getFileName(uri: Uri): String? = runCatching {
        val scheme = uri.scheme
        // Kotlin's nullable equals gives false for a null scheme, so Uris without a scheme fall
        // through to lastPathSegment.
        if (scheme.equals("content")) {
            val cursor = withContext(dispatcherIo) {
                val contentResolver: ContentResolver = contextProvider.context.contentResolver
                contentResolver.query(
                    /* uri = */ uri,
                    /* projection = */ arrayOf(OpenableColumns.DISPLAY_NAME),
                    /* selection = */ null,
                    /* selectionArgs = */ null,
                    /* sortOrder = */ null
                )
            }

            cursor?.use { currentCursor ->
                if (currentCursor.moveToFirst()) {
                    // Column 0 is DISPLAY_NAME, the only projected column; an empty cursor yields
                    // null.
                    currentCursor.getString(0)
                } else {
                    null
                }
            }
        } else {
            uri.lastPathSegment
        }
    }.getOrNull()

    // Returns -1 when the size can't be determined.
    override suspend fun getSize(uri: Uri): Long = runCatching {
        // Unlike the other lookups, this queries for every scheme; runCatching catches any
        // exception the query throws.
        val cursor = withContext(dispatcherIo) {
            val contentResolver: ContentResolver = contextProvider.context.contentResolver
            contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        }

        // A null cursor or a missing first row yields null, which the elvis after getOrNull maps
        // to -1.
        cursor?.use { currentCursor ->
            when {
                currentCursor.moveToFirst() -> {
                    currentCursor.getLong(0)
                }
                else -> null
            }
        }
    }.getOrNull() ?: -1L

    override suspend fun getMimeType(uri: Uri): String? = runCatching {
        val scheme = uri.scheme
        if (scheme.equals("content")) {
            val cursor = withContext(dispatcherIo) {
                val contentResolver: ContentResolver = contextProvider.context.contentResolver
                contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.MIME_TYPE), null, null, null)
            }
            cursor?.use { currentCursor ->
                when {
                    currentCursor.moveToFirst() -> {
                        currentCursor.getString(0)
                    }
                    else -> null
                }
            }
        } else {
            // Uris that are not content Uris get no MIME type from this method.
            null
        }
    }.getOrNull()
}
