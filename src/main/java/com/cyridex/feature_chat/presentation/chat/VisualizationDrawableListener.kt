/*
 * Glide listener for a bot message's visualization image that moves the row out of its loading
 * state, either to the finished image or to an error state. On success it shows the drawable,
 * hides the loading and error views, shows save and share only for savable items, and reports the
 * load to the adapter. On failure it reports the error and shows the error text and retry button.
 * Both paths clear the holder's animationJob.
 */
package com.cyridex.feature_chat.presentation.chat

import android.graphics.drawable.Drawable
import android.view.View
import com.cyridex.feature_chat.databinding.ItemBotMessageBinding
import com.cyridex.feature_chat.presentation.chat.ChatItem.MessageItem.InteractiveMessageItem
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import M8.p_2

internal class VisualizationDrawableListener(
    val adapter: ChatAdapter,
    val item: InteractiveMessageItem,
    val binding: ItemBotMessageBinding,
    val holder: ChatAdapter.BotMessageViewHolder,
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: p_2<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.bindImage(holder.binding.visualizationImage, resource)
        binding.visualizationProgress.visibility = View.GONE
        binding.visualizationStage.visibility = View.GONE
        binding.errorTextView.visibility = View.GONE
        binding.retryButton.visibility = View.GONE
        binding.visualizationSave.visibility =
            if (item.isSavable()) View.VISIBLE else View.GONE
        binding.visualizationShare.visibility =
            if (item.isSavable()) View.VISIBLE else View.GONE
        // The flag is true only when Glide fetched the image from a remote source, and false for
        // cache or local loads.
        adapter.onVisualizationLoaded(item, dataSource == DataSource.REMOTE)
        holder.animationJob = null
        // Returning false lets Glide still deliver the resource to its target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: p_2<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        adapter.onVisualizationError(item)
        binding.visualizationProgress.visibility = View.GONE
        binding.visualizationStage.visibility = View.GONE
        binding.errorTextView.visibility = View.VISIBLE
        binding.retryButton.visibility = View.VISIBLE
        holder.animationJob = null
        // Save and share visibility is left as it was before the failure.
        return false
    }
}
