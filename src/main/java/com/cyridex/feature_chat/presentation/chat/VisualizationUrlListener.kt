/*
 * Glide listener that waits for a visualization file to download and then reports the item's
 * visualization URL to the adapter instead of the file. On failure, it passes the GlideException,
 * which may be null, to b_2.a.e.
 */
package com.cyridex.feature_chat.presentation.chat

import com.cyridex.feature_chat.presentation.chat.ChatItem.MessageItem.InteractiveMessageItem
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import M8.p_2
import Rl.b_2
import java.io.File

internal class VisualizationUrlListener(
    val item: InteractiveMessageItem,
    val adapter: ChatAdapter
) : RequestListener<File> {
    override fun onResourceReady(
        resource: File,
        model: Any,
        target: p_2<File>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The downloaded file itself is ignored; if the visualization or its url is null, nothing
        // is reported.
        item.answer.visualization?.url?.let { adapter.onVisualizationUrl(it) }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: p_2<File>,
        isFirstResource: Boolean
    ): Boolean {
        b_2.a.e(e)
        return false
    }
}
