/*
 * Shows a chat transcript in a RecyclerView. A ListAdapter maps each ChatItem subtype to a layout
 * resource id, which also serves as the view type, builds the matching inner view holder and binds
 * the item to it. List updates are diffed by ChatItemDiffCallback, which treats items with equal
 * timestamps as the same row. Holders set their click listeners once in init. Those that need the
 * row's item look it up through getItemOrNull at click time, then pass it to one of the
 * constructor callbacks. Bot replies still in progress get a trail of dots from a coroutine tied
 * to the given Lifecycle, and their visualization images are loaded with Glide, either into the
 * row or as a file for saving, sharing or full-screen viewing.
 */
package com.cyridex.feature_chat.presentation.chat

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.interaction.ActionType
import app.sourcelinks.SourceLinkItem
import com.cyridex.feature_chat.R
import com.cyridex.feature_chat.databinding.ItemBotMessageBinding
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
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.chat.payload.FileMessagePayloadAdapter
import app.chat.payload.ImageMessagePayloadAdapter
import app.chat.payload.partitionPayloads
import app.compare.ui.CompareModelAdapter
import app.res2.R as DesignR
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.fileactions.FileActionAdapter
import chat.followup.FollowUpAdapter
import haptic.HapticHelper
import app.interaction.ActionAdapter
import app.links.setupUrlSpansLoggingClicks
import app.res2.R as LocalizationR
import app.sourcelinks.SourceLinkAdapter
import app.ui.dp
import com.cyridex.feature_chat.databinding.ItemChatSettingsBinding
import com.cyridex.feature_chat.databinding.ItemCompareModelsBinding
import com.cyridex.feature_chat.databinding.ItemFileMessageBinding
import com.cyridex.feature_chat.databinding.ItemFileMessageWithWebSourceBinding
import com.cyridex.feature_chat.databinding.ItemFollowUpBinding
import com.cyridex.feature_chat.databinding.ItemGreetBinding
import com.cyridex.feature_chat.databinding.ItemImageSettingsBinding
import com.cyridex.feature_chat.databinding.ItemPromptAnswerBinding
import com.cyridex.feature_chat.databinding.ItemPromptQuestionBinding
import com.cyridex.feature_chat.databinding.ItemSearchMessageBinding
import com.cyridex.feature_chat.databinding.ItemSystemMessageBinding
import com.cyridex.lib_prompts.model.Prompt
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.util.Locale

/**
 * All user actions leave the adapter through these callbacks, and those with an item parameter get
 * the item in the list at the moment of the click. lifecycle scopes the dots animation, and
 * hapticHelper is used only by action clicks on user messages.
 */
class ChatAdapter(
    private val lifecycle: Lifecycle,
    private val hapticHelper: HapticHelper,
    private val onActionClick: (
        item: ChatItem.ChatMessageItem,
        type: ActionType,
    ) -> Unit,
    private val onSaveClicked: (File) -> Unit,
    private val onShareClicked: (File) -> Unit,
    private val onLoadVisualizationFailed: (
        item: ChatItem.ChatMessageItem.BotMessageItem,
    ) -> Unit,
    private val onLoadVisualizationSuccess: (
        item: ChatItem.ChatMessageItem.BotMessageItem,
        realSize: Boolean,
    ) -> Unit,
    private val onRetryGetImage: (
        item: ChatItem.ChatMessageItem.BotMessageItem,
    ) -> Unit,
    private val onSystemMessageClicked: (item: ChatItem.SystemMessageItem) -> Unit,
    private val onSpannedTextFail: (exception: Exception) -> Unit,
    private val onImageClicked: (
        imagePath: String,
    ) -> Unit,
    private val onFollowUpQuestionClicked: (
        question: String,
        position: Int,
    ) -> Unit,
    private val onFollowUpSettingsButtonClicked: (
        isRetryButton: Boolean,
    ) -> Unit,
    private val onModelCompareItemClicked: (
        gptModel: GptModel,
        timestamp: Long,
    ) -> Unit,
    private val onModelCompareSettingsButtonClicked: (
        isRetryButton: Boolean,
    ) -> Unit,
    private val onUnsentMessageClicked: () -> Unit,
    private val onChatSettingsBadgeClicked: () -> Unit,
    private val onImageSettingsBadgeClicked: () -> Unit,
    private val onFileMessageClicked: (
        item: ChatItem.ChatMessageItem.FileMessageItem,
    ) -> Unit,
    private val onStopSearchClicked: () -> Unit,
    private val onUrlClicked: (
        url: String,
    ) -> Boolean,
    private val onSourceLinkClicked: (
        item: SourceLinkItem,
        index: Int,
    ) -> Unit,
    private val onItemLongClicked: (
        item: ChatItem.ChatMessageItem,
    ) -> Boolean,
    private val onFileActionClicked: (
        fileAction: Prompt,
    ) -> Unit,
) : ListAdapter<ChatItem, RecyclerView.ViewHolder>(ChatItemDiffCallback) {

    // Holds at most one dots loop per message TextView. bind cancels the entry for its view before
    // it may start a new one, so a recycled view never has two loops writing its text. A cancelled
    // job stays in the map until the next start for that view overwrites it.
    private val animationJobs = mutableMapOf<TextView, Job>()

    // The casts hold because each holder class is created only for the layout id that
    // getItemViewType returns for its item type. Both file-message holders take the same
    // FileMessageItem type, and any other holder class throws.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) = when (holder) {
        is GreetViewHolder -> holder.bind(getItem(position) as ChatItem.GreetItem)
        is UserMessageViewHolder -> holder.bind(getItem(position) as ChatItem.ChatMessageItem.UserMessageItem)
        is BotMessageViewHolder -> holder.bind(getItem(position) as ChatItem.ChatMessageItem.BotMessageItem)
        is PromptQuestionViewHolder -> holder.bind(getItem(position) as ChatItem.PromptItem.PromptQuestionItem)
        is PromptAnswerViewHolder -> holder.bind(getItem(position) as ChatItem.PromptItem.PromptAnswerItem)
        is SystemMessageViewHolder -> holder.bind(getItem(position) as ChatItem.SystemMessageItem)
        is ChatSettingsViewHolder -> holder.bind(getItem(position) as ChatItem.ChatSettingsItem)
        is ImageSettingsViewHolder -> holder.bind(getItem(position) as ChatItem.ImageSettingsItem)
        is ChatFollowUpViewHolder -> holder.bind(getItem(position) as ChatItem.FollowUpItem)
        is ModelsCompareViewHolder -> holder.bind(getItem(position) as ChatItem.ModelsCompareItem)
        is FileMessageViewHolder -> holder.bind(getItem(position) as ChatItem.ChatMessageItem.FileMessageItem)
        is FileMessageWithWebSourceViewHolder -> holder.bind(getItem(position) as ChatItem.ChatMessageItem.FileMessageItem)
        is SearchMessageViewHolder -> holder.bind(getItem(position) as ChatItem.ChatMessageItem.SearchMessageItem)
        else -> throw java.lang.IllegalStateException("Can't define viewHolder: $holder")
    }

    // viewType is the layout id that getItemViewType returned. Each branch inflates that layout
    // with attachToParent false, because RecyclerView adds the row view itself, and an unknown id
    // throws.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = when (viewType) {
        R.layout.item_greet -> {
            val binding = ItemGreetBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            GreetViewHolder(binding)
        }

        R.layout.item_user_message -> {
            val binding = ItemUserMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            UserMessageViewHolder(binding)
        }

        // Bot replies get the holder that runs the dots animation and the Glide visualization
        // loading.
        R.layout.item_bot_message -> {
            val binding = ItemBotMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            BotMessageViewHolder(binding)
        }

        R.layout.item_prompt_question -> {
            val binding = ItemPromptQuestionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            PromptQuestionViewHolder(binding)
        }

        R.layout.item_prompt_answer -> {
            val binding = ItemPromptAnswerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            PromptAnswerViewHolder(binding)
        }

        R.layout.item_system_message -> {
            val binding = ItemSystemMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            SystemMessageViewHolder(binding)
        }

        R.layout.item_chat_settings -> {
            val binding = ItemChatSettingsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            ChatSettingsViewHolder(binding)
        }

        R.layout.item_image_settings -> {
            val binding = ItemImageSettingsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            ImageSettingsViewHolder(binding)
        }

        R.layout.item_follow_up -> {
            val binding = ItemFollowUpBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            ChatFollowUpViewHolder(binding)
        }

        R.layout.item_compare_models -> {
            val binding = ItemCompareModelsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            ModelsCompareViewHolder(binding)
        }

        // Only file messages without a webSource arrive here. Those with one use the branch below,
        // as chosen in getItemViewType.
        R.layout.item_file_message -> {
            val binding = ItemFileMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            FileMessageViewHolder(binding)
        }

        R.layout.item_file_message_with_web_source -> {
            val binding = ItemFileMessageWithWebSourceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            FileMessageWithWebSourceViewHolder(binding)
        }

        R.layout.item_search_message -> {
            val binding = ItemSearchMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            SearchMessageViewHolder(binding)
        }

        else -> throw java.lang.IllegalStateException("Can't define viewType: $viewType")
    }

    // A layout id is returned as the view type, so types never collide and onCreateViewHolder can
    // inflate the id directly. The when has no else branch, so a new ChatItem subtype will not
    // compile until it gets a layout here.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ChatItem.GreetItem -> R.layout.item_greet
            is ChatItem.ChatMessageItem.UserMessageItem -> R.layout.item_user_message
            is ChatItem.ChatMessageItem.BotMessageItem -> R.layout.item_bot_message
            is ChatItem.ChatMessageItem.SearchMessageItem -> R.layout.item_search_message
            is ChatItem.PromptItem.PromptQuestionItem -> R.layout.item_prompt_question
            is ChatItem.PromptItem.PromptAnswerItem -> R.layout.item_prompt_answer
            is ChatItem.SystemMessageItem -> R.layout.item_system_message
            is ChatItem.ChatSettingsItem -> R.layout.item_chat_settings
            is ChatItem.ImageSettingsItem -> R.layout.item_image_settings
            is ChatItem.FollowUpItem -> R.layout.item_follow_up
            is ChatItem.ModelsCompareItem -> R.layout.item_compare_models
            is ChatItem.ChatMessageItem.FileMessageItem -> when {
                // File messages are split on webSource. For example, a file with a web source gets
                // the card layout with display link and icon, and one without gets the plain
                // layout.
                item.fileMessage.webSource != null -> R.layout.item_file_message_with_web_source
                else -> R.layout.item_file_message
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun startAnimationJob(view: TextView): Job {
        // The job lives in the lifecycle's coroutine scope, so it ends at the latest when that
        // lifecycle is destroyed. The caller keeps it in animationJobs so it can cancel it sooner.
        return lifecycle.coroutineScope.launch {
            // repeatOnLifecycle runs the block while the lifecycle is at least CREATED, cancels it
            // when the lifecycle drops below that state, and starts it again if CREATED is reached
            // again. Each new start reads the view's current text as its base.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Animates trailing dots after the text while the answer is being generated
                val baseText = view.text
                var dotCount = 0
                // Loops until cancelled. delay is the point where cancellation takes effect, so a
                // cancel stops the loop within one 300 ms tick.
                while (true) {
                    // TextUtils.concat keeps the spans of a Spanned base text, so links and
                    // styling survive the appended dots.
                    view.text = TextUtils.concat(baseText, ".".repeat(dotCount))
                    // dotCount cycles 0, 1, 2, 3, 0, so the view shows the base text with no dot,
                    // then one, two and three dots. One full cycle takes 4 × 300 ms = 1.2 s.
                    dotCount = (dotCount + 1) % 4
                    delay(300L)
                }
            }
        }
    }

    // Returns the item bound to the holder, or null when its position is outside the list
    private fun getItemOrNull(viewHolder: RecyclerView.ViewHolder): ChatItem? =
        viewHolder.bindingAdapterPosition
            .takeIf { it >= 0 && it < itemCount }
            ?.let { getItem(it) }

    inner class GreetViewHolder(
        private val binding: ItemGreetBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A messageRes of 0 is not a valid resource id, so setText is skipped and the text is
         * cleared instead. Clearing also removes text left by an earlier bind of this recycled
         * holder.
         */
        fun bind(item: ChatItem.GreetItem) {
            // The greeting's text comes once the chat's model is known.
            if (item.messageRes != 0) binding.greetTextView.setText(item.messageRes) else binding.greetTextView.text = ""
        }
    }

    // User bubble with action chips, image and file attachments, and a not-sent state. The nested
    // adapters are created once in init, and bind only submits new lists to them.
    inner class UserMessageViewHolder(
        private val binding: ItemUserMessageBinding,
    ) : RecyclerView.ViewHolder(
        binding.root,
    ) {

        init {
            binding.list.apply {
                // The tap gives haptic feedback first, then looks up the row's item. If the holder
                // has no valid position, the feedback still fires but onActionClick is not called.
                adapter = ActionAdapter(
                    sender = ActionAdapter.Sender.USER,
                    listener = { type: ActionType ->
                        hapticHelper.performHapticFeedback(binding.root)
                        (getItemOrNull(this@UserMessageViewHolder) as? ChatItem.ChatMessageItem)?.let { item ->
                            onActionClick(item, type)
                        }
                    },
                )
                // Without an item animator, changes to the action list show at once, with no fade
                // or move animation.
                itemAnimator = null
            }

            binding.payloadList.apply {
                // Image taps pass the payload's URI as a string, the same form the bot holder uses
                // for full-screen viewing.
                adapter = ImageMessagePayloadAdapter(
                    onItemClicked = { image -> onImageClicked(image.payload.uri.toString()) },
                )
                itemAnimator = null
            }

            binding.filePayloadList.apply {
                adapter = FileMessagePayloadAdapter()
                itemAnimator = null

                // Spacing between file attachments comes from a divider whose thickness is the
                // file_payload_spacing dimension in pixels.
                val horizontalDecoration = MaterialDividerItemDecoration(
                    binding.root.context,
                    RecyclerView.VERTICAL,
                ).apply {
                    dividerThickness = resources.getDimensionPixelSize(DesignR.dimen.file_payload_spacing)
                    // Files are separated only by spacing: the divider is see-through.
                    dividerColor = android.graphics.Color.TRANSPARENT
                }

                addItemDecoration(horizontalDecoration)
            }

            // The retry button and the not-sent label fire the same callback, with no item. bind
            // shows them only while the item's notSent is true.
            binding.retryButton.setOnClickListener { onUnsentMessageClicked.invoke() }
            binding.notSentTextView.setOnClickListener { onUnsentMessageClicked.invoke() }
        }

        fun bind(item: ChatItem.ChatMessageItem.UserMessageItem) {
            // Blank text hides the bubble. For example, a message with only attachments still
            // shows its payload lists and action chips.
            binding.messageView.isVisible = item.message.text.isNotBlank()
            // A UserRequest shows its displayText. Other message types, or a null displayText,
            // fall back to the raw text.
            binding.textView.text = (item.message as? Message.UserRequest)?.displayText
                ?: item.message.text
            binding.notSentTextView.isVisible = item.notSent
            (binding.list.adapter as? ActionAdapter)?.submitList(item.actions)
            binding.retryButton.isClickable = item.notSent
            binding.retryButton.isVisible = item.notSent

            // partitionPayloads splits the attachments into an image list and a file list, each
            // shown in its own nested list. An empty list leaves that nested list with no rows.
            val (images, files) = item.payloadItems.partitionPayloads()
            (binding.payloadList.adapter as? ImageMessagePayloadAdapter)?.submitList(images)
            (binding.filePayloadList.adapter as? FileMessagePayloadAdapter)?.submitList(files)
        }
    }

    // Bot reply row: spanned message text with animated dots while in progress, action chips,
    // source links, and an optional visualization image with save, share, full-screen and retry
    // controls.
    inner class BotMessageViewHolder(
        private val binding: ItemBotMessageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * URL last requested into this holder's image view. It is set before the request starts
         * and cleared when the load fails or the item has no URL, and bindVisualization skips
         * loading when the new URL equals it. It belongs to the holder, not the item, so it moves
         * with the view when rows are recycled.
         */
        var lastLoadedUrl: String? = null

        init {
            binding.actionRecycler.apply {
                // Unlike the user bubble, bot action clicks give no haptic feedback.
                adapter = ActionAdapter(
                    sender = ActionAdapter.Sender.BOT,
                    listener = { type: ActionType ->
                        (getItemOrNull(this@BotMessageViewHolder) as? ChatItem.ChatMessageItem)?.let { item ->
                            onActionClick(item, type)
                        }
                    },
                )
                itemAnimator = null
            }
            binding.sourceLinkRecycler.apply {
                adapter = SourceLinkAdapter(
                    onItemClicked = { sourceLink: SourceLinkItem, _: Int ->
                        onSourceLinkClicked(sourceLink, this@BotMessageViewHolder.bindingAdapterPosition)
                    },
                )
                itemAnimator = null
            }

            // Save goes through VisualizationLoadListener, whose success hands the downloaded file
            // to onSaveClicked.
            binding.visualizationSave.setOnClickListener {
                (getItemOrNull(this@BotMessageViewHolder) as? ChatItem.ChatMessageItem.BotMessageItem)?.let { item ->
                    val visualizationUrl = item.botAnswer.visualization?.getUrl
                    // The image is requested as a File, which Glide may serve from its cache. The
                    // future that submit returns is not kept, and the result arrives only through
                    // the listener.
                    Glide.with(binding.visualizationImage)
                        .asFile()
                        .load(visualizationUrl)
                        .addListener(VisualizationLoadListener(this@ChatAdapter))
                        .submit()
                }
            }

            // Share goes through VisualizationSaveListener, whose success hands the file to
            // onShareClicked.
            binding.visualizationShare.setOnClickListener {
                (getItemOrNull(this@BotMessageViewHolder) as? ChatItem.ChatMessageItem.BotMessageItem)?.let { item ->
                    val visualizationUrl = item.botAnswer.visualization?.getUrl
                    Glide.with(binding.visualizationImage)
                        .asFile()
                        .load(visualizationUrl)
                        .addListener(VisualizationSaveListener(this@ChatAdapter))
                        .submit()
                }
            }

            // A tap on the image fetches it as a local file and opens the viewer with that file's
            // URI.
            binding.visualizationImage.setOnClickListener {
                (getItemOrNull(this@BotMessageViewHolder) as? ChatItem.ChatMessageItem.BotMessageItem)?.let { item ->
                    val visualizationUrl = item.botAnswer.visualization?.getUrl
                    Glide.with(binding.visualizationImage)
                        .asFile()
                        .load(visualizationUrl)
                        .addListener(
                            object : RequestListener<File> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<File>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    // On failure, the item found at click time is reported.
                                    // Returning false leaves Glide's own failure handling in
                                    // place.
                                    onLoadVisualizationFailed(item)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: File,
                                    model: Any,
                                    target: Target<File>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    // The viewer gets the local file's file URI instead of the remote URL.
                                    onImageClicked(android.net.Uri.fromFile(resource).toString())
                                    return false
                                }
                            },
                        )
                        .submit()
                }
            }

            // onRetryGetImage is called first. If the item still in the list shows that URL
            // resolving has not failed, the visualization is bound again right away, without
            // waiting for a new list.
            binding.retryButton.setOnClickListener {
                (getItemOrNull(this@BotMessageViewHolder) as? ChatItem.ChatMessageItem.BotMessageItem)?.let { item ->
                    onRetryGetImage(item)
                    if (item.botAnswer.visualization?.isUrlResolvingFailed == false) {
                        bindVisualization(binding, item)
                    }
                }
            }

            // Returns the callback's answer. With no valid item it returns false, so the long
            // press is not consumed.
            binding.messageTextView.setOnLongClickListener {
                (getItemOrNull(this@BotMessageViewHolder) as? ChatItem.ChatMessageItem)?.let(
                    onItemLongClicked,
                ) ?: false
            }
        }

        fun bind(item: ChatItem.ChatMessageItem.BotMessageItem) {
            // Each bind adds the message text to the Crashlytics log, so it shows up with a later
            // crash report.
            Firebase.crashlytics.log(item.spannedText.toString())

            binding.messageTextView.let { textView ->
                animationJobs[textView]?.cancel()

                // Both branches set the text the same way. Only in-progress items then start a new
                // loop. A finished item keeps its final text with no loop running, so the dots
                // disappear once generation ends.
                if (item.inProgress) {
                    try {
                        textView.text = item.spannedText
                    } catch (exception: java.lang.Exception) {
                        // Errors from applying the spanned text are handed to onSpannedTextFail,
                        // and binding carries on. The in-progress branch still starts the
                        // animation.
                        onSpannedTextFail.invoke(exception)
                    }
                    // Started after the text is set, because the loop takes the view's current
                    // text as the base it appends dots to.
                    animationJobs[textView] = startAnimationJob(textView)
                } else {
                    try {
                        textView.text = item.spannedText
                    } catch (exception: java.lang.Exception) {
                        onSpannedTextFail.invoke(exception)
                    }
                }

                // Called after the text assignment, so it works on this bind's text rather than a
                // previous one.
                textView.setupUrlSpansLoggingClicks(onUrlClicked)
            }

            // Action chips stay hidden until the answer is complete.
            binding.actionRecycler.isVisible = !item.inProgress
            (binding.actionRecycler.adapter as? ActionAdapter)?.submitList(item.actions)
            (binding.sourceLinkRecycler.adapter as? SourceLinkAdapter)?.submitList(item.sources)
            // The sources label and list share one flag, so they are shown or hidden together.
            binding.sourcesTextView.isVisible = item.hasSources
            binding.sourceLinkRecycler.isVisible = item.hasSources

            bindVisualization(binding, item)
        }

        private fun bindVisualization(
            binding: ItemBotMessageBinding,
            item: ChatItem.ChatMessageItem.BotMessageItem,
        ) {
            // The visibility flags below depend on item.botAnswer.visualization. When it is null,
            // everything is hidden. When isUrlResolvingFailed is true, the error text and retry
            // button show. When it is false, the progress bar shows until onResourceReady hides
            // it.
            val visualization = item.botAnswer
            binding.visualizationImage.isVisible = visualization.visualization != null
            // Comparing with == false is false for a null visualization, so progress is shown only
            // when a visualization exists and has not failed.
            binding.visualizationProgress.isVisible =
                visualization.visualization?.isUrlResolvingFailed == false
            binding.visualizationStage.isVisible = visualization.visualization != null
            binding.errorTextView.isVisible =
                visualization.visualization?.isUrlResolvingFailed == true
            binding.retryButton.isVisible =
                visualization.visualization?.isUrlResolvingFailed == true
            // The stage label reads chat_stage_url only once a URL is present. Otherwise it is
            // empty, for example during resolving or after a failure.
            binding.visualizationStage.text = when {
                visualization.visualization?.getUrl != null -> binding.root.context.getString(LocalizationR.string.chat_stage_url)
                else -> ""
            }
            // With no URL, the image and the save and share buttons are cleared. Resetting
            // lastLoadedUrl lets a later URL load even if it equals the one shown before.
            if (visualization.visualization?.getUrl == null) {
                lastLoadedUrl = null
                binding.visualizationImage.setImageDrawable(null)
                binding.visualizationSave.isVisible = false
                binding.visualizationShare.isVisible = false
            }

            val url = visualization.visualization?.getUrl
            if (url != null) {
                // A rebind with the same URL, such as one caused by a text update, returns here.
                // This keeps Glide from restarting the request and replaying the cross-fade.
                if (lastLoadedUrl == url) return

                // Recorded before the request, so a rebind while the load is running sees the URL
                // as already requested.
                lastLoadedUrl = url

                Glide.with(binding.visualizationImage)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(imageMaxSize)))
                    .addListener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // Clearing the URL lets the next bind try this same URL again
                                // instead of skipping it.
                                lastLoadedUrl = null
                                onLoadVisualizationFailed(item)
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // The view is resized to the image's proportions before the save
                                // and share buttons appear.
                                binding.visualizationImage.adjustImageAspectRatio(resource)
                                binding.visualizationProgress.isVisible = false
                                binding.visualizationSave.isVisible = true
                                binding.visualizationShare.isVisible = true
                                // realSize is true only when the image came from the network, and
                                // false when Glide served it from a cache.
                                onLoadVisualizationSuccess(item, dataSource == DataSource.REMOTE)
                                // Returning false lets Glide set the drawable on the target view
                                // itself.
                                return false
                            }
                        },
                    )
                    .into(binding.visualizationImage)
            }
        }

        /**
         * Read once per holder, on first use in bindVisualization, from the
         * visualization_corner_radius dimension.
         */
        private val imageMaxSize: Int by lazy {
            binding.root.resources.getDimensionPixelSize(DesignR.dimen.visualization_corner_radius)
        }

        /**
         * Resizes the view so its longer side keeps max(width, height) and the other side follows
         * the drawable's ratio. For example, an 800×400 drawable in a 600×600 view gives a zoom of
         * 600, a width of 600 and a height of 400 × 600 / 800 = 300. A 400×800 drawable gives 300
         * × 600.
         */
        fun ImageView.adjustImageAspectRatio(
            drawable: Drawable,
        ) {
            val originalWidth = drawable.intrinsicWidth
            val originalHeight = drawable.intrinsicHeight
            // Drawables with no intrinsic size, reported as -1, or a zero size give no ratio, so
            // the view is left unchanged.
            if (originalWidth <= 0 || originalHeight <= 0) return
            // Both ratios are rounded to two decimals in Locale.US, so the decimal separator is a
            // dot that toFloat can parse. Near-equal ratios such as 1.333 and 1.334 both become
            // 1.33 and count as equal.
            val originalRatio = String.format(
                Locale.US,
                "%.2f",
                originalWidth.toFloat() / originalHeight,
            )
            val imageViewRatio = String.format(
                Locale.US,
                "%.2f",
                this.width.toFloat() / this.height,
            )
            // Equal rounded ratios mean the view already fits, so no layout pass is requested.
            if (originalRatio.toFloat() == imageViewRatio.toFloat()) return
            // A square drawable takes zoomFactor for both sides. For example, a 500×500 image in a
            // 600×300 view becomes 600×600.
            val zoomFactor = maxOf(this.width, this.height).toFloat()
            val newWidth = if (originalHeight > originalWidth) {
                originalWidth * zoomFactor / originalHeight
            } else {
                zoomFactor
            }
            val newHeight = if (originalWidth > originalHeight) {
                originalHeight * zoomFactor / originalWidth
            } else {
                zoomFactor
            }
            // Only params of a ConstraintLayout child are resized. Any other parent leaves the
            // view's size unchanged.
            val layoutParams = this.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.width = newWidth.toInt()
                layoutParams.height = newHeight.toInt()
                // Reassigning layoutParams makes the view request a new layout with the new size.
                this.layoutParams = layoutParams
            }
        }

        /**
         * Used by the share button. A load failure is only logged, so onShareClicked is not
         * called.
         */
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

        /**
         * Used by the save button. On success the file goes to onSaveClicked, and a failure is
         * only logged.
         */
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

    // Prompt question text only, with no click handling.
    inner class PromptQuestionViewHolder(
        private val binding: ItemPromptQuestionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatItem.PromptItem.PromptQuestionItem) {
            binding.questionTextView.setText(item.text)
        }
    }

    // File message shown as a tappable file name with an icon and an optional row of file actions.
    inner class FileMessageViewHolder(
        private val binding: ItemFileMessageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Tapping the name passes the row's current item. Nothing happens if the holder has no
            // valid position.
            binding.bodyText.setOnClickListener {
                (getItemOrNull(this@FileMessageViewHolder) as? ChatItem.ChatMessageItem.FileMessageItem)
                    ?.let(onFileMessageClicked)
            }

            binding.actionRecycler.apply {
                // Action taps go straight to onFileActionClicked with the chosen Prompt. The row's
                // item is not looked up.
                adapter = FileActionAdapter(onFileActionClicked)
            }
        }

        fun bind(item: ChatItem.ChatMessageItem.FileMessageItem) {
            binding.bodyText.text = item.fileMessage.fileName
            // buttonRes is drawn on the left, and the zeros leave the other three sides without a
            // drawable.
            binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(
                item.buttonRes,
                0,
                0,
                0,
            )
            // An empty actionPrompts list hides the actions row entirely.
            binding.actionRecycler.isVisible = item.actionPrompts.isNotEmpty()

            (binding.actionRecycler.adapter as? FileActionAdapter)?.submitList(item.actionPrompts)
        }
    }

    // File message with a web source, shown as a card with the file name, the source's display
    // link and its icon.
    inner class FileMessageWithWebSourceViewHolder(
        private val binding: ItemFileMessageWithWebSourceBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.card.setOnClickListener {
                (getItemOrNull(this@FileMessageWithWebSourceViewHolder) as? ChatItem.ChatMessageItem.FileMessageItem)
                    ?.let(onFileMessageClicked)
            }

            binding.actionRecycler.apply {
                adapter = FileActionAdapter(onFileActionClicked)
            }
        }

        fun bind(item: ChatItem.ChatMessageItem.FileMessageItem) {
            binding.sourceText.text = item.fileMessage.fileName
            // getItemViewType picks this layout only when webSource is non-null. The safe call
            // still keeps a null from throwing.
            binding.titleText.text = item.fileMessage.webSource?.displayLink
            // The placeholder drawable is shown while the icon loads.
            Glide.with(binding.icon)
                .load(item.fileMessage.webSource?.iconUrl)
                .placeholder(DesignR.drawable.web_source_placeholder)
                .into(binding.icon)
            // bodyText gets only its left icon here, since the file name goes to sourceText.
            binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(item.buttonRes, 0, 0, 0)
            binding.actionRecycler.isVisible = item.actionPrompts.isNotEmpty()

            (binding.actionRecycler.adapter as? FileActionAdapter)?.submitList(item.actionPrompts)
        }
    }

    // Prompt answer text only, with no click handling.
    inner class PromptAnswerViewHolder(
        private val binding: ItemPromptAnswerBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatItem.PromptItem.PromptAnswerItem) {
            binding.answerTextView.setText(item.text)
        }
    }

    inner class SearchMessageViewHolder(
        private val binding: ItemSearchMessageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The stop button passes no row data. It only calls onStopSearchClicked.
            binding.stopButton.setOnClickListener {
                onStopSearchClicked()
            }
        }

        fun bind(item: ChatItem.ChatMessageItem.SearchMessageItem) {
            // Shows the text of the search operation answer, replaced on each bind.
            binding.searchTextView.text = item.searchOperationAnswer.text
        }
    }

    inner class SystemMessageViewHolder(
        private val binding: ItemSystemMessageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // A tap anywhere on the row passes the current SystemMessageItem. Nothing happens if
            // the holder has no valid position.
            binding.root.setOnClickListener {
                (getItemOrNull(this@SystemMessageViewHolder) as? ChatItem.SystemMessageItem)?.let(
                    onSystemMessageClicked,
                )
            }
        }

        fun bind(item: ChatItem.SystemMessageItem) {
            binding.bodyTextView.text = item.text
            binding.emojiTextView.text = item.actionEmoji
            binding.titleTextView.text = item.actionTitle
            // The action emoji and title stay hidden while the item is in progress.
            binding.actionGroup.isVisible = !item.inProgress
        }
    }

    inner class ChatSettingsViewHolder(
        private val binding: ItemChatSettingsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The whole badge opens chat settings, and the callback gets no data from the row.
                onChatSettingsBadgeClicked()
            }
        }

        fun bind(item: ChatItem.ChatSettingsItem) {
            // All three labels are string resources taken from the model and from the response
            // length and tone settings.
            binding.valueText.setText(item.gptModel.shortCaptionRes)
            binding.subtitleText.setText(item.chatSettings.responseLength.textRes)
            binding.hintText.setText(item.chatSettings.responseTone.textRes)
        }
    }

    inner class ImageSettingsViewHolder(
        private val binding: ItemImageSettingsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The whole badge opens image settings, with no row data passed.
                onImageSettingsBadgeClicked()
            }
        }

        fun bind(item: ChatItem.ImageSettingsItem) {
            // Size and style are both shown through their string resources.
            binding.sizeTextView.setText(item.imageSettings.size.textRes)
            binding.styleTextView.setText(item.imageSettings.style.textRes)
        }
    }

    inner class ChatFollowUpViewHolder(
        private val binding: ItemFollowUpBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.list.apply {
                // The function reference passes the question text and the position that
                // FollowUpAdapter supplies straight to the callback.
                adapter = FollowUpAdapter(
                    onItemClicked = onFollowUpQuestionClicked::invoke,
                )

                // New questions are animated in over 250 ms.
                itemAnimator = DefaultItemAnimator().apply { addDuration = 250L }
            }

            // isRetryButton is false for the disable button and true for the enable button.
            binding.disableFollowUpButton.setOnClickListener { onFollowUpSettingsButtonClicked(false) }
            binding.enableFollowUpButton.setOnClickListener { onFollowUpSettingsButtonClicked(true) }
        }

        /**
         * showButtons controls the two buttons and their title together.
         */
        fun bind(item: ChatItem.FollowUpItem) {
            (binding.list.adapter as? FollowUpAdapter)?.submitList(item.questions)
            binding.disableFollowUpButton.isVisible = item.showButtons
            binding.enableFollowUpButton.isVisible = item.showButtons
            binding.settingTitleTextView.isVisible = item.showButtons
        }
    }

    inner class ModelsCompareViewHolder(
        private val binding: ItemCompareModelsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.list.apply {
                // A model tap is paired with the row's userRequestTimestamp, read from the item at
                // click time.
                adapter = CompareModelAdapter(
                    onItemClicked = { gptModel: GptModel ->
                        (getItemOrNull(this@ModelsCompareViewHolder) as? ChatItem.ModelsCompareItem)?.let { item ->
                            onModelCompareItemClicked(gptModel, item.userRequestTimestamp)
                        }
                    },
                )
                itemAnimator = null
                // Models are separated by a 1 dp divider in the design divider color.
                // isLastItemDecorated false leaves no line under the last model.
                addItemDecoration(
                    MaterialDividerItemDecoration(
                        binding.root.context,
                        RecyclerView.VERTICAL,
                    ).apply {
                        this.dividerThickness = 1.dp
                        this.setDividerColorResource(binding.root.context, DesignR.color.divider)
                        this.isLastItemDecorated = false
                    },
                )
            }

            // isRetryButton is false for the disable button and true for the enable button.
            binding.disableModelsCompareButton.setOnClickListener { onModelCompareSettingsButtonClicked(false) }
            binding.enableModelsCompareButton.setOnClickListener { onModelCompareSettingsButtonClicked(true) }
        }

        /**
         * showButtons controls the two buttons and their title together.
         */
        fun bind(item: ChatItem.ModelsCompareItem) {
            (binding.list.adapter as? CompareModelAdapter)?.submitList(item.models)
            binding.disableModelsCompareButton.isVisible = item.showButtons
            binding.enableModelsCompareButton.isVisible = item.showButtons
            binding.settingTitleTextView.isVisible = item.showButtons
        }
    }

    // DiffUtil callback used by submitList to work out row moves and changes.
    object ChatItemDiffCallback : DiffUtil.ItemCallback<ChatItem>() {

        override fun areItemsTheSame(
            oldItem: ChatItem,
            newItem: ChatItem,
        ): Boolean {
            // Row identity is the timestamp alone. Two items with the same timestamp count as one
            // row, even if their types differ.
            return oldItem.timestamp == newItem.timestamp
        }

        override fun areContentsTheSame(
            oldItem: ChatItem,
            newItem: ChatItem,
        ): Boolean {
            // Content equality uses equals. When it returns false, the row is bound again with the
            // new item.
            return oldItem == newItem
        }

    }

    private var lastPosition = -1
    private val typingJobs = mutableMapOf<Int, Job>()
    private val firstPartTypingTime = 300L

    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    // Cycles the text through up to three trailing dots, then restores the original text
    private suspend fun TextView.animateTyping() {
        val originalText = this.text

        delay(300)
        var counter = 0
        while (true) {
            if (counter == 3) {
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
