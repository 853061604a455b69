/*
 * Wraps chat request parts in UI items, one variant for image parts and one for text parts, which
 * splits the part's file name into base name and extension once at construction.
 */
package app.chat.payload

import com.cyridex.lib_open_ai.client.Message

/**
 * UI items wrapping the payloads of chat messages.
 */
sealed class MessagePayloadItem(
    open val payload: Message.UserRequest.Part,
) {
    data class ImageMessagePayloadItem(
        override val payload: Message.UserRequest.Part.Image,
    ) : MessagePayloadItem(payload)

    data class FileMessagePayloadItem(
        override val payload: Message.UserRequest.Part.Text,
    ) : MessagePayloadItem(payload) {
        /**
         * Splits at the last dot, so "report.tar.gz" gives "report.tar" and "gz". A name with no
         * dot gives the whole name for both values.
         */
        private val baseName = payload.fileName.substringBeforeLast(".")
        private val extension = payload.fileName.substringAfterLast(".")

        fun getBaseName(): String = baseName

        fun getExtension(): String = extension
    }
}
