/*
 * Rejoins streamed bot answer chunks that together form a markdown-style link, then turns links to
 * one specific host into a generated visualization. accumulateImageLink buffers chunks from one
 * containing "[" until a chunk holding ")" without "[", and emits their joined text;
 * resolveImageLink parses the parenthesized URL and passes its path id to the supplied generator.
 * processImageLinks chains them in that order.
 */
package app.imageflow

import com.cyridex.lib_open_ai.client.Message
import java.net.URI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

const val CLOSE_PAREN = ")"
const val OPEN_BRACKET = "["

fun Flow<Message>.accumulateImageLink(): Flow<Message> = flow {
    // Shared by collect and onCompletion, so chunks still open when upstream ends are emitted
    // unjoined.
    val listMessageWithLinks = ArrayList<Message.BotAnswer>()
    this@accumulateImageLink
        .onCompletion {
            // flush chunks still buffered when the upstream ends
            this@flow.emitAll(listMessageWithLinks.asFlow())
        }
        .collect { message ->
            if (message is Message.BotAnswer) {
                when {
                    !message.text.contains(OPEN_BRACKET) && (message.text.contains(CLOSE_PAREN) || listMessageWithLinks.isEmpty()) -> {
                        // collect last message
                        if (message.text.contains(CLOSE_PAREN) && listMessageWithLinks.isNotEmpty()) {
                            listMessageWithLinks.add(message)
                            // Copying onto next keeps every field except text from the last chunk.
                            val newEventChunk = listMessageWithLinks.reduce { acc, next ->
                                next.copy(text = acc.text + next.text)
                            }
                            listMessageWithLinks.clear()
                            emit(newEventChunk)
                        }
                        // emit all regular message
                        else {
                            emit(message)
                        }
                    }
                    else -> listMessageWithLinks.add(message)
                }
            } else emit(message)
        }
}

suspend fun Flow<Message>.resolveImageLink(imageGenerate: suspend (String) -> Message.BotAnswer.Visualization): Flow<Message> =
    map { message ->
        if (message is Message.BotAnswer) {
            val url = message.text.substringAfter("(").substringBefore(")")
            try {
                val uri = URI.create(url)
                val id = uri.rawPath.substringAfter("/")

                if (uri.host == "spc.unk" && id.isNotEmpty()) {
                    val text = (message.text.substringBefore("[") + message.text.substringAfterLast(")"))
                        .replace("!", "").trim()
                    message.copy(
                        text = text,
                        visualization = imageGenerate(id),
                    )
                } else {
                    message
                }
            } catch (e: Exception) {
                message
            }
        } else {
            message
        }
    }

suspend fun Flow<Message>.processImageLinks(imageGenerate: suspend (String) -> Message.BotAnswer.Visualization): Flow<Message> {
    return accumulateImageLink().resolveImageLink(imageGenerate)
}
