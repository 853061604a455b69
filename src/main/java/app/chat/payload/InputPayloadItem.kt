package app.chat.payload

import android.net.Uri

/**
 * Ui part for input payloads
 */
sealed class InputPayloadItem(
    val uri: Uri,
    // True while the item has no processed result yet
    val textless: Boolean,
) {

    data class ImageInputPayloadItem(
        val originalUri: Uri,
        val imageName: String? = null,
        val processedUri: Uri? = null,
    ) : InputPayloadItem(originalUri, processedUri == null)

    data class FileInputPayloadItem(
        val fileUri: Uri,
        val fileName: String,
        val textId: String? = null,
        val tokens: Int? = null,
    ) : InputPayloadItem(fileUri, textId == null) {
        /**
         * With no dot, both baseName and extension equal the whole name, e.g. "README" gives
         * "README" for each; "a.tar.gz" gives "a.tar" and "gz".
         */
        val baseName = fileName.substringBeforeLast(".")

        val extension = fileName.substringAfterLast(".")
    }
}
