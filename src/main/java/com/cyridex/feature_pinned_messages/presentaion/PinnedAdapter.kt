/*
 * Shows pinned messages in two row layouts, one for user messages and one for bot messages.
 * getItemViewType returns the layout resource id itself, and onCreateViewHolder uses that id to
 * inflate the matching binding. Each holder wires its clicks once, when it is created, and looks
 * up the current item only when tapped. onBindViewHolder fills in the text only when the item type
 * and the binding type agree, and DiffCallback drives list updates.
 */
package com.cyridex.feature_pinned_messages.presentaion

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.cyridex.feature_pinned_messages.databinding.ItemPinnedBotMessageBinding
import com.cyridex.feature_pinned_messages.databinding.ItemPinnedUserMessageBinding

internal class PinnedAdapter(
    private val onItemClick: (PinnedMessageItem) -> Unit,
) : ListAdapter<PinnedMessageItem, PinnedAdapter.ViewHolder>(PinnedAdapter.DiffCallback) {

    inner class ViewHolder(
        val binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder, not on every bind, and they read the position only at
         * click time. A recycled holder therefore reports the item it is bound to now. The text
         * and its surrounding layout share one handler, so a tap anywhere on the bubble counts.
         */
        init {
            when (binding) {
                // user message binding mapping
                is ItemPinnedUserMessageBinding -> {
                    binding.messageText.setOnClickListener {
                        handleItemClick()
                    }
                    binding.messageLayout.setOnClickListener {
                        handleItemClick()
                    }
                }
                // bot message binding mapping
                is ItemPinnedBotMessageBinding -> {
                    binding.messageText.setOnClickListener {
                        handleItemClick()
                    }
                    binding.messageLayout.setOnClickListener {
                        handleItemClick()
                    }
                }
            }
        }

        private fun handleItemClick() {
            val position = bindingAdapterPosition
            // bindingAdapterPosition is NO_POSITION while a row is being removed, so the tap is
            // dropped instead of reading a stale index.
            if (position == RecyclerView.NO_POSITION) return
            onItemClick(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            R.layout.item_pinned_user_message -> ItemPinnedUserMessageBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            R.layout.item_pinned_bot_message -> ItemPinnedBotMessageBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .apply {
                    messageText.apply {
                        // Only bot rows get LinkMovementMethod, so links in their spanned text
                        // respond to taps.
                        movementMethod = LinkMovementMethod()
                    }
                }
            else -> ViewBinding { View(parent.context) }
        }.let {
            ViewHolder(it)
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // If the item and the binding types disagree, neither branch runs and the row keeps
            // its old text.
            when {
                item is PinnedMessageItem.PinnedUserMessageItem && this is ItemPinnedUserMessageBinding -> bindUserMessage(
                    binding = this,
                    item = item
                )
                item is PinnedMessageItem.PinnedBotMessageItem && this is ItemPinnedBotMessageBinding -> bindBotMessage(
                    binding = this,
                    item = item
                )
            }
        }
    }

    private fun bindUserMessage(
        binding: ItemPinnedUserMessageBinding,
        item: PinnedMessageItem.PinnedUserMessageItem,
    ) {
        binding.messageText.text = item.message.text
    }

    private fun bindBotMessage(
        binding: ItemPinnedBotMessageBinding,
        item: PinnedMessageItem.PinnedBotMessageItem,
    ) {
        binding.messageText.text = item.spannedText
    }

    private object DiffCallback : DiffUtil.ItemCallback<PinnedMessageItem>() {
        /**
         * Rows match only when the items are fully equal, and content is judged by timestamp
         * alone. An item that changes in any field is therefore handled as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(
            oldItem: PinnedMessageItem,
            newItem: PinnedMessageItem,
        ): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: PinnedMessageItem,
            newItem: PinnedMessageItem,
        ): Boolean = oldItem.message.timestamp == newItem.message.timestamp
    }

    /**
     * The when has no else branch, so it covers every subtype of PinnedMessageItem. The id it
     * returns is the viewType that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is PinnedMessageItem.PinnedBotMessageItem -> R.layout.item_pinned_bot_message
        is PinnedMessageItem.PinnedUserMessageItem -> R.layout.item_pinned_user_message
    }
}
