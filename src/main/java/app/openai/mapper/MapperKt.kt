/*
 * Converts between the OpenAI client library's network models and the client-side Message types. A
 * streamed completion chunk becomes a typed message. A special payload (analytics, operation or
 * web sources) wins over ordinary text, and only when none is present does the first choice's
 * delta become a bot answer. Going the other way, client messages become role-tagged network
 * messages, and answer kinds with no network form map to null. Upload and image-generation results
 * are wrapped as upload data and visualizations.
 */
package app.openai.mapper

import android.net.Uri
import com.cyridex.lib_open_ai.client.ImageUploadData
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.WebSource
import com.cyridex.lib_open_ai.network.model.GenerateImageResult
import com.cyridex.lib_open_ai.network.model.GetCompletionsStreamedResult
import com.cyridex.lib_open_ai.network.model.ImageData
import com.cyridex.lib_open_ai.network.model.Role
import com.cyridex.lib_open_ai.network.model.UploadImageResult
import java.util.concurrent.TimeUnit

/**
 * Keeps the caller's local URI next to the remote URI parsed from getUrl; the expiration is copied
 * as is.
 */
fun UploadImageResult.toImageUploadData(localUri: Uri): ImageUploadData {
    return ImageUploadData(
        localUri = localUri,
        remoteUri = Uri.parse(this.getUrl),
        remoteExpiration = this.expiration,
    )
}

fun GetCompletionsStreamedResult.toClientMessage(
    requestedAtMs: Long,
    chatId: String,
): Message? {
    // With data present, the branches are checked in order, so a chunk carrying both analytics and
    // operation becomes an AnalyticsAnswer. A null here, from missing data or the final branch,
    // falls through to the choices fallback below.
    return data?.run {
        when {
            analytics != null -> {
                Message.AnalyticsAnswer(
                    chatId = chatId,
                    requestedAtMs = requestedAtMs,
                    text = analytics
                )
            }

            operation != null -> {
                Message.OperationAnswer(
                    chatId = chatId,
                    requestedAtMs = requestedAtMs,
                    text = message.orEmpty(),
                    operation = operation,
                )
            }

            web != null -> {
                web.sources
                    .map {
                        WebSource(
                            title = it.title,
                            url = it.url,
                            displayLink = it.displayLink,
                            iconUrl = it.iconUrl
                        )
                    }
                    .let {
                        Message.WebSourcesAnswer(
                            chatId = chatId,
                            requestedAtMs = requestedAtMs,
                            answers = it,
                        )
                    }
            }

            else -> {
                // A stop marker is reported as an error
                stop?.let {
                    throw java.lang.Exception("Stop marker received")
                }
                // With no special payload and no stop marker, null lets the elvis try the choices.
                null
            }
        }
    } ?: choices.takeIf { it.isNotEmpty() }?.let {
        // Only the first choice is read. created is in seconds and becomes milliseconds, e.g.
        // 1700000000 gives 1700000000000. Any finish reason marks the message finished, and
        // missing content becomes an empty string.
        Message.BotAnswer(
            id = id,
            chatId = chatId,
            remoteTimestamp = TimeUnit.SECONDS.toMillis(created),
            timestamp = requestedAtMs,
            text = it.first().delta.content.orEmpty(),
            finished = it.first().finishReason != null,
            finishReason = it.first().finishReason.orEmpty(),
        )
    }
}

/**
 * Bot, system, user and file messages map to a network role; the three answer kinds built from
 * special stream payloads yield null.
 */
fun Message.toNetworkMessage(): com.cyridex.lib_open_ai.network.model.Message? {
    return when (this) {
        is Message.BotAnswer -> {
            com.cyridex.lib_open_ai.network.model.Message(
                role = Role.ASSISTANT,
                content = text,
            )
        }

        is Message.UserRequest -> {
            // Image URIs are sent as strings, and an empty list becomes null rather than an empty
            // list.
            com.cyridex.lib_open_ai.network.model.Message(
                role = Role.USER,
                content = text,
                images = imagePayload
                    .map { ImageData(it.uri.toString()) }
                    .takeIf { it.isNotEmpty() },
            )
        }

        is Message.SystemRequest -> {
            com.cyridex.lib_open_ai.network.model.Message(
                role = Role.SYSTEM,
                content = text,
            )
        }

        is Message.FileMessage -> {
            com.cyridex.lib_open_ai.network.model.Message(
                role = Role.USER,
                content = text,
            )
        }

        is Message.OperationAnswer -> {
            null
        }

        is Message.AnalyticsAnswer -> {
            null
        }

        is Message.WebSourcesAnswer -> {
            null
        }
    }
}

/**
 * Both URLs stay null when the result has no data or no image; the given id is stored as the
 * generation id.
 */
fun GenerateImageResult.toImageVisualization(id: String): Message.BotAnswer.Visualization {
    return Message.BotAnswer.Visualization(
        getUrl = data?.image?.getUrl,
        delUrl = data?.image?.delUrl,
        imageGenerationId = id,
    )
}

fun GenerateImageResult.toVisualizationFromResult(): Message.BotAnswer.Visualization? {
    // Null data gives no visualization; a stage without an image yields one with no URL yet.
    return data?.let {
        Message.BotAnswer.Visualization(
            getUrl = it.image?.getUrl,
            delUrl = it.image?.delUrl,
        )
    }
}
