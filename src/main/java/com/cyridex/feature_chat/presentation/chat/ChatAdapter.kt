package com.cyridex.feature_chat.presentation.chat

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chat.payload.MessagePayloadItem
import app.interaction.ActionType
import app.sourcelinks.SourceLinkItem
import com.cyridex.feature_chat.R
import com.cyridex.feature_chat.databinding.ItemBotMessageBinding
import com.cyridex.feature_chat.databinding.ItemModelsCompareBinding
import com.cyridex.feature_chat.databinding.ItemUserMessageBinding
import com.cyridex.lib_open_ai.client.GptModel
import com.cyridex.lib_open_ai.client.Message
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog

open class ChatAdapter {

    inner class UserMessageViewHolder(
        private val binding: ItemUserMessageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            message: Message,
        ) {
            val text = message.content
            binding.text.text = text
            // Empty text hides the text view. The copy button is hidden only when text is present
            // or null, so for empty text its earlier visibility is left in place.
            if (text?.isEmpty() == true) {
                binding.text.visibility = View.GONE
            } else {
                binding.text.visibility = View.VISIBLE
                binding.copyButton.visibility = View.GONE
            }

            // Every view in the group copies the text on click. The text view is read at click
            // time, so the copy reflects what is shown then.
            binding.copyTextsGroup.referencedIds.forEach {
                binding.root.findViewById<View>(it).setOnClickListener {
                    clipboardManager.apply {
                        setText(binding.text.text?.toString())
                        Toast.makeText(appContext, appContext.getString(R.string.copy_by_click), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            val messagePayload = message.payload
            MessagePayloadBinder.bind(
                messagePayload = messagePayload,
                container = binding.mediaContainer,
                onMediaClick = UserTextCopyListener()::onTextSelected,
            )
            // The media container is shown only when the message has a payload.
            binding.mediaContainer.isVisible = messagePayload != null

            binding.actionContainer.update(
                message = message,
                timeChanged = { message.updateDateTime(binding.date) },
                visibilityChanged = { message.updateActionVisibility { binding.actionContainer.isVisible = it } },
                typeSelected = UserTypeSelectListener(binding, this)::onTypeSelected,
                onFeedbackDislikeClick = onActionFeedbackClickCallback,
            )

            binding.editButton.setOnClickListener {
                editMessage(binding.text.text)
            }
        }

        inner class UserTypeSelectListener(
            private val binding: ItemUserMessageBinding,
            private val viewHolder: UserMessageViewHolder,
        ) {

            /**
             * The item is looked up again at click time rather than captured at bind, so the
             * current item is used. Anything that is not a message item is ignored.
             */
            fun onTypeSelected(type: ActionType) {
                hapticHelper.performHapticFeedback(binding.root)
                (getAdapterItem(viewHolder) as? ChatItem.ChatMessageItem)?.let { item ->
                    onActionClick(item, type)
                }
            }
        }

        inner class UserTextCopyListener {

            fun onTextSelected(it: MessagePayloadItem.ImageMessagePayloadItem) {
                onImageClicked(it.payload.url.toString())
            }
        }
    }

    inner class BotMessageViewHolder(
        private val binding: ItemBotMessageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        private var lastLoadedUrl: String? = null

        fun bind(
            item: ChatItem.ChatMessageItem.BotMessageItem,
        ) {
            // A reply with neither text nor visualization counts as still arriving; that state
            // drives the progress indicator, the hidden text and copy button, and the typing
            // animation.
            val isAnimated = item.answer.content == null && item.answer.visualization == null
            val text = item.answer.content

            binding.messageText.isVisible = !isAnimated
            binding.copyButton.isVisible = !isAnimated

            // Source link markup is parsed only when the item has source links; otherwise the raw
            // text is shown. trimIndent removes the common leading indentation from the result.
            binding.messageText.text = text?.let {
                if (item.sourcesLinkItems.isNotEmpty()) {
                    SourceLinkHelper.parseSourceLinks(
                        htmlString = text,
                        onSourceLinkClicked = SourceTextClickForwarder()::onSourceTextClicked,
                    )
                } else {
                    text
                }
            }?.trimIndent()

            if (isAnimated) binding.progressIndicator.visibility = View.VISIBLE
            else binding.progressIndicator.visibility = View.GONE
            // Only one typing animation is kept per slot. The job stored under lastPosition is
            // cancelled and dropped before a new one is keyed by this holder's position, so a loop
            // that is never cancelled cannot keep editing a recycled view.
            if (isAnimated) {
                (typingJobs[lastPosition] ?: null)?.cancel()
                typingJobs.remove(lastPosition)
                // Keyed by bindingAdapterPosition, which can be NO_POSITION (-1) while the holder
                // is unattached; that key is shared with the initial lastPosition value.
                typingJobs[bindingAdapterPosition] = coroutineScope.launch {
                    binding.footerText.animateTyping()

                }
            }
            else binding.footerText.visibility = View.GONE
            val messagePayload = item.messagePayloadItem
            MessagePayloadBinder.bind(
                messagePayload = messagePayload,
                container = binding.mediaContainer,
                onMediaClick = { onImageClicked(it.payload.url.toString()) },
            )
            binding.mediaContainer.isVisible = messagePayload != null

            binding.copyButton.setOnClickListener {
                clipboardManager.setText(binding.messageText.text.toString())
                Toast.makeText(appContext, appContext.getString(R.string.copy_by_click), Toast.LENGTH_SHORT).show()
            }
            item.updateDateTime(binding.date)

            val visualizationImage = binding.visualizationImage

            if (item.answer.visualization?.getUrl == null) {
                lastLoadedUrl = null
                visualizationImage.isVisible = false
            } else {
                visualizationImage.isVisible = true
                // A new URL is loaded and remembered. A repeat bind with the same URL loads again
                // from the remembered value so the listener is reattached for this item.
                if (lastLoadedUrl != item.answer.visualization?.getUrl) {
                    Glide.with(visualizationImage)
                        .load(item.answer.visualization?.getUrl)
                        .listener(VisualizationImageListener(item, binding, this))
                        .into(visualizationImage)

                    lastLoadedUrl = item.answer.visualization?.getUrl
                } else {
                    Glide.with(visualizationImage)
                        .load(lastLoadedUrl)
                        .listener(VisualizationImageListener(item, binding, this))
                        .into(binding.visualizationImage)
                }
            }

            binding.actionContainer.update(
                message = item,
                timeChanged = { item.updateDateTime(binding.date) },
                visibilityChanged = { item.updateActionVisibility { binding.actionContainer.isVisible = it } },
                typeSelected = BotTypeSelectListener(this)::onTypeSelected,
                onFeedbackLikeClick = onActionFeedbackClickCallback,
                onFeedbackDislikeClick = onActionFeedbackClickCallback,
            )

            // The source link list and its label are shown only when the item has links. The list
            // is resubmitted on every bind so a recycled holder does not keep the previous item's
            // links.
            binding.sourceLinkItems.isVisible = item.sourcesLinkItems.isNotEmpty()
            binding.sourceLinkTextView.isVisible = item.sourcesLinkItems.isNotEmpty()
            binding.sourceLinkItems.setOnLinkClickListener(BotLinkClickListener()::onLinkClicked)
            binding.sourceLinkItems.setOnItemClickListener(BotItemClickListener(this)::onItemClicked)
            binding.sourceLinkItems.submit(item.sourcesLinkItems)
        }

        inner class BotTypeSelectListener(private val viewHolder: BotMessageViewHolder) {

            fun onTypeSelected(type: ActionType) {
                hapticHelper.performHapticFeedback(viewHolder.binding.root)
                (getAdapterItem(viewHolder) as? ChatItem.ChatMessageItem)?.let { item ->
                    onActionClick(item, type)
                }
            }
        }

        inner class BotLinkClickListener {

            fun onLinkClicked(it: String) {
                onLinkClicked.invoke(it)
            }
        }

        inner class BotItemClickListener(private val viewHolder: BotMessageViewHolder) {

            fun onItemClicked(item: SourceLinkItem, index: Int) {
                hapticHelper.performHapticFeedback(viewHolder.binding.root)
                onSourceLinkClicked.invoke(item, index)
            }
        }

        inner class SourceTextClickForwarder {

            fun onSourceTextClicked(it: String, index: Int) {
                onSourceLinkClicked(it, index)
            }
        }

        inner class VisualizationUrlListener(
            private val item: ChatItem.ChatMessageItem.BotMessageItem,
        ) : RequestListener<File> {
            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                item.answer.visualization?.getUrl?.let { onImageClicked(it) }
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>,
                isFirstResource: Boolean,
            ): Boolean {
                AppLog.error(e)
                return false
            }
        }

        inner class VisualizationImageListener(
            private val item: ChatItem.ChatMessageItem.BotMessageItem,
            private val binding: ItemBotMessageBinding,
            private val viewHolder: BotMessageViewHolder,
        ) : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {

                val visualizationImage = viewHolder.binding.visualizationImage
                viewHolder.adjustImageAspectRatio(visualizationImage, resource)
                binding.visualizationProgress.visibility = View.GONE
                binding.visualizationStage.visibility = View.GONE
                binding.errorTextView.visibility = View.GONE
                binding.retryButton.visibility = View.GONE
                binding.visualizationSave.visibility =
                    if (item.isSaveShareVisible) View.VISIBLE
                    else View.GONE
                binding.visualizationShare.visibility =
                    if (item.isSaveShareVisible) View.VISIBLE
                    else View.GONE

                // Reports whether the image came from the network (DataSource.REMOTE) rather than
                // a cache, so the caller can tell first loads from repeats.
                onLoadVisualizationSuccess(item, dataSource == DataSource.REMOTE)
                // Cleared after every finished load, success or failure, so the next bind always
                // takes the new-URL branch and issues a fresh request.
                viewHolder.lastLoadedUrl = null
                // Returning false lets Glide still place the drawable into the ImageView; true
                // would stop that.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // The error text and retry button are shown, while the save and share buttons keep
                // whatever visibility they had before.
                onLoadVisualizationFailed.invoke(item)
                binding.visualizationProgress.visibility = View.GONE
                binding.visualizationStage.visibility = View.GONE
                binding.errorTextView.visibility = View.VISIBLE
                binding.retryButton.visibility = View.VISIBLE
                viewHolder.lastLoadedUrl = null

                // Returning false lets Glide go on with its own failure handling for the target.
                return false
            }
        }

        inner class VisualizationSaveListener(private val adapter: ChatAdapter) : RequestListener<File> {
            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                adapter.onShareClicked(resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>,
                isFirstResource: Boolean,
            ): Boolean {
                AppLog.error(e)
                return false
            }
        }

        inner class VisualizationLoadListener(
            private val adapter: ChatAdapter,
        ) : RequestListener<File> {
            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                adapter.onSaveClicked(resource)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>,
                isFirstResource: Boolean,
            ): Boolean {
                AppLog.error(e)
                return false
            }
        }
    }

    inner class ModelsCompareViewHolder(val binding: ItemModelsCompareBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once when the holder is created, not on each bind, because the item is
         * looked up when a model is picked.
         */
        init {
            binding.firstChatModelSelector.setOnTypeSelectListener(ModelSelectListener(this)::onModelSelected)
            binding.secondChatModelSelector.setOnTypeSelectListener(ModelSelectListener(this)::onModelSelected)
            binding.thirdChatModelSelector.setOnTypeSelectListener(ModelSelectListener(this)::onModelSelected)
            binding.firstChatModelSelector.updateActionEnabled(true)
            binding.secondChatModelSelector.updateActionEnabled(true)
            binding.thirdChatModelSelector.updateActionEnabled(true)
        }

        inner class ModelSelectListener(private val viewHolder: ModelsCompareViewHolder) {

            /**
             * When the holder has no compare item, 0L is passed as the request timestamp.
             */
            fun onModelSelected(gptModel: GptModel) {
                onModelCompareItemClicked(
                    gptModel,
                    (getAdapterItem(viewHolder) as? ChatItem.ModelsCompareItem)?.requestTimestamp ?: 0L,
                )
            }
        }
    }

    /**
     * Starts at -1 so nothing matches it before the first animation starts.
     */
    private var lastPosition = -1
    private val typingJobs = mutableMapOf<Int, Job>()
    /**
     * Interval in milliseconds between dot steps of the typing animation.
     */
    private val firstPartTypingTime = 300L

    /**
     * SupervisorJob keeps one failed typing job from cancelling the others in this scope.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    // Cycles the text through up to three trailing dots, then restores the original text
    private suspend fun TextView.animateTyping() {
        // Captured once so the dot count resets to the text that was there at launch, not to one
        // that already carries dots.
        val originalText = this.text

        // Waits one tick before the first dot so the starting text stays visible briefly. The loop
        // never ends on its own; it stops only when the launching job is cancelled, and the delay
        // calls are where that cancellation takes effect.
        delay(300)
        var counter = 0
        while (true) {
            // Counter runs 0,1,2 adding a dot each tick, then at 3 restores the saved text. With
            // text "Typing" the sequence is "Typing.", "Typing..", "Typing...", "Typing", repeated
            // every 300 ms.
            if (counter == 3) {
                // The coroutine runs on Dispatchers.Default, so every text change is switched to
                // the main thread, as views may only be touched there.
                withContext(Dispatchers.Main) {
                    this@animateTyping.text = originalText
                }
                counter = 0
            } else {
                withContext(Dispatchers.Main) {
                    this@animateTyping.text = "${this@animateTyping.text}."
                }
                counter += 1
            }
            delay(firstPartTypingTime)
        }
    }

}
