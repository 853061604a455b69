/*
 * Models every message a chat holds as one sealed, parcelable hierarchy, so messages can go into a
 * Bundle, and a when over Message must handle each kind. Every kind exposes chatId, text and
 * timestamp. Kinds that store a request time return it as timestamp, and WebSourcesAnswer has no
 * text of its own. A user request keeps its attachments as typed parts, which derived properties
 * split by type.
 */
package com.cyridex.lib_open_ai.client

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A chat message: what the user sent, what the bot answered, a file added to the chat, and the stream's side messages. */
sealed class Message : Parcelable {
    abstract val chatId: String
    abstract val text: String
    abstract val timestamp: Long

    /**
     * Only constructor properties are written to the Parcel. filePayload, imagePayload and
     * hasFiles are recomputed after unparcelling.
     */
    @Parcelize
    data class UserRequest(
        override val chatId: String,
        override val text: String,
        override val timestamp: Long,
        val displayText: String? = null,
        val payload: List<Part> = emptyList(),
    ) : Message() {
        /**
         * A sealed interface, so one payload list can mix file text and images while
         * filterIsInstance separates them.
         */
        sealed interface Part : Parcelable {
            @Parcelize
            data class Text(val fileName: String, val textId: String, val tokens: Int) : Part

            @Parcelize
            data class Image(val uri: Uri) : Part
        }

        /**
         * Filtered from payload on each read. With an empty payload both lists are empty and
         * hasFiles is false.
         */
        val filePayload: List<Part.Text> get() = payload.filterIsInstance<Part.Text>()
        val imagePayload: List<Part.Image> get() = payload.filterIsInstance<Part.Image>()
        val hasFiles: Boolean get() = filePayload.isNotEmpty()
    }

    @Parcelize
    data class BotAnswer(
        val id: String,
        override val chatId: String,
        override val timestamp: Long,
        val remoteTimestamp: Long = timestamp,
        override val text: String,
        val finished: Boolean = false,
        val finishReason: String = "",
        val visualization: Visualization? = null,
        val webSources: Set<WebSource> = emptySet(),
        val ignoredInHistory: Boolean = false,
    ) : Message() {
        @Parcelize
        data class Visualization(
            val imageGenerationId: String? = null,
            val getUrl: String? = null,
            val delUrl: String? = null,
            val isUrlResolvingFailed: Boolean = false,
        ) : Parcelable {
            enum class Type { IMAGE_GENERATION, ANSWER_VISUALIZATION }

            /** An image generated on request carries its generation id; an answer's illustration has none. */
            val type: Type get() = if (imageGenerationId != null) Type.IMAGE_GENERATION else Type.ANSWER_VISUALIZATION
        }
    }

    @Parcelize
    data class FileMessage(
        val fileName: String,
        override val timestamp: Long,
        override val text: String,
        val textId: String,
        override val chatId: String,
        val source: Source,
        val tokens: Int,
        val webSource: WebSource? = null,
    ) : Message() {
        enum class Source { DOC_MASTER, YOUTUBE, URL_MASTER }
    }

    @Parcelize
    data class SystemRequest(
        override val chatId: String,
        override val text: String,
        override val timestamp: Long,
    ) : Message()

    @Parcelize
    data class AnalyticsAnswer(
        override val chatId: String,
        val requestedAtMs: Long,
        override val text: String,
    ) : Message() {
        /**
         * Reads requestedAtMs, so timestamp and request time are always equal.
         */
        override val timestamp: Long get() = requestedAtMs
    }

    @Parcelize
    data class OperationAnswer(
        override val chatId: String,
        val requestedAtMs: Long,
        override val text: String,
        val operation: String,
    ) : Message() {
        /**
         * As with AnalyticsAnswer, timestamp always equals requestedAtMs.
         */
        override val timestamp: Long get() = requestedAtMs
    }

    @Parcelize
    data class WebSourcesAnswer(
        override val chatId: String,
        val requestedAtMs: Long,
        val answers: List<WebSource>,
    ) : Message() {
        /**
         * Always an empty string; the content is the answers list.
         */
        override val text: String get() = ""
        override val timestamp: Long get() = requestedAtMs
    }
}
