package app.chat.payload

import com.cyridex.lib_open_ai.client.Message

/**
 * Converter between chat messages and UI input payloads.
 *
 * - Partitions mixed payloads into images and files
 * - Maps request payloads to UI items
 * - Converts UI items back to external request payloads
 */
internal fun List<MessagePayloadItem>.partitionPayloads(): Pair<List<MessagePayloadItem.ImageMessagePayloadItem>, List<MessagePayloadItem.FileMessagePayloadItem>> {
    // Order within each list follows the input; items of other subclasses would fall into neither
    // list.
    return filterIsInstance<MessagePayloadItem.ImageMessagePayloadItem>() to
        filterIsInstance<MessagePayloadItem.FileMessagePayloadItem>()
}

internal fun List<Message.UserRequest.Part>.toMessagePayloadItems(): List<MessagePayloadItem> = map { payload ->
    when (payload) {
        is Message.UserRequest.Part.Image -> MessagePayloadItem.ImageMessagePayloadItem(payload)
        is Message.UserRequest.Part.Text -> MessagePayloadItem.FileMessagePayloadItem(payload)
    }
}

/**
 * Maps UI items to external request payloads used by the chat client.
 */
internal fun List<InputPayloadItem>.toRequestPayloads(): List<Message.UserRequest.Part> = buildList {
    this@toRequestPayloads.forEach { item ->
        when (item) {
            is InputPayloadItem.ImageInputPayloadItem -> {
                // Images still being processed have no processedUri and are left out of the
                // request rather than sent with the original uri.
                item.processedUri?.let { uri ->
                    add(Message.UserRequest.Part.Image(uri))
                }
            }

            is InputPayloadItem.FileInputPayloadItem -> {
                // Copied to locals so the null checks smart-cast; a file is sent only once both
                // textId and tokens are set, otherwise it is silently dropped.
                val textKey = item.textId
                val tokens = item.tokens
                if (textKey != null && tokens != null) {
                    add(
                        Message.UserRequest.Part.Text(
                            item.fileName,
                            textKey,
                            tokens,
                        )
                    )
                }
            }
        }
    }
}
