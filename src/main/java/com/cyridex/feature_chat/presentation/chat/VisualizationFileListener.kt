/*
 * Glide listener for a visualization downloaded as a File. A ready file is handed to the adapter's
 * onVisualizationFile. On failure, the GlideException, which may be null, is passed to b_2.a.e.
 */
package com.cyridex.feature_chat.presentation.chat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import M8.p_2
import Rl.b_2
import java.io.File

internal class VisualizationFileListener(
    val adapter: ChatAdapter
) : RequestListener<File> {
    override fun onResourceReady(
        resource: File,
        model: Any,
        target: p_2<File>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        adapter.onVisualizationFile(resource)
        // Returning false keeps Glide's normal target handling in place.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: p_2<File>,
        isFirstResource: Boolean
    ): Boolean {
        b_2.a.e(e)
        // Returning false also leaves failure handling to Glide's target.
        return false
    }
}
