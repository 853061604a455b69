/*
 * Backs the history list with two kinds of row: chats and one DalteVelItem row. getItemViewType
 * turns each item type into a layout resource id, onCreateViewHolder inflates the binding for that
 * id, and onBindViewHolder fills it, so all three must agree on the same pairs. Each holder sets
 * its click listeners once, in init. The listeners look up the item by the holder's current
 * position when the click happens, so a recycled or moved row reports the item it shows now. Every
 * click callback runs after a haptic click on the tapped view.
 */
package com.cyridex.garnonex.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.garnonex.databinding.ItemHistoryChatBinding
import com.cyridex.garnonex.databinding.ItemHistoryDalteVelBinding
import history.R as CoreR
import haptic.HapticHelper
import history.R

class HistoryAdapter(
    private val onItemClicked: (HistoryItem.ChatItem) -> Unit,
    private val onMenuClicked: (HistoryItem.ChatItem) -> Unit,
    private val onBannerClicked: () -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<HistoryItem, HistoryAdapter.HistoryViewHolder>(
    object : DiffUtil.ItemCallback<HistoryItem>() {
        /**
         * Rows match by itemId, so a renamed chat keeps its row because its chatId does not
         * change; the banner always matches itself through its fixed default id.
         */
        override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean =
            oldItem.itemId == newItem.itemId

        /**
         * Uses data class equality, so a change to name or formattedDate rebinds the row.
         */
        override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem): Boolean =
            oldItem == newItem
    },
) {

    private fun createPlaceholderView(parent: ViewGroup): View = View(parent.context)

    private fun bindDalteVel(@Suppress("UNUSED_PARAMETER") binding: ItemHistoryDalteVelBinding) {
    }

    private fun bindChatItem(binding: ItemHistoryChatBinding, item: HistoryItem.ChatItem) {
        // An empty name falls back to the untitled_chat string: "" shows that placeholder title,
        // while "Trip" shows "Trip".
        binding.name.text = item.name
            .ifEmpty {
                binding.root.resources.getString(CoreR.string.untitled_chat)
            }
        binding.preview.text = item.formattedDate
    }

    /** Returns the item at the holder's position, or null if the position is out of range. */
    private fun getItemForViewHolder(holder: RecyclerView.ViewHolder): HistoryItem? =
        holder.bindingAdapterPosition
            .takeIf { it >= 0 && it < itemCount }
            ?.let { getItem(it) }

    // The when has no else branch, so a holder that got the placeholder binding is left as it is.
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        // The item and the binding must both match; the type checks also smart-cast them for the
        // bind calls.
        when {
            item is HistoryItem.DalteVelItem && binding is ItemHistoryDalteVelBinding -> {
                bindDalteVel(binding)
            }

            item is HistoryItem.ChatItem && binding is ItemHistoryChatBinding -> {
                bindChatItem(binding, item)
            }
        }
    }

    // viewType is the layout resource id returned by getItemViewType, not an index.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding: ViewBinding = when (viewType) {
            R.layout.item_history_premium_banner -> {
                ItemHistoryDalteVelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            }

            R.layout.item_history_chat -> {
                ItemHistoryChatBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            }

            // Unknown view types get an empty view
            else -> ViewBinding { createPlaceholderView(parent) }
        }

        return HistoryViewHolder(binding)
    }

    // The when is exhaustive over the sealed HistoryItem, so adding a subclass will not compile
    // until it is mapped to a layout here.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is HistoryItem.DalteVelItem -> R.layout.item_history_premium_banner
            is HistoryItem.ChatItem -> R.layout.item_history_chat
        }
    }

    inner class HistoryViewHolder(
        val binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Registering here rather than in onBindViewHolder avoids creating new listeners on every
         * rebind, which is why the handlers resolve their item lazily.
         */
        init {
            when (binding) {
                is ItemHistoryChatBinding -> {
                    binding.itemRoot.setOnClickListener(::onItemClick)
                    binding.icon.setOnClickListener(::onMenuClick)
                }

                is ItemHistoryDalteVelBinding -> {
                    binding.root.setOnClickListener(::onBannerClick)
                }
            }
        }

        private fun onItemClick(view: View) {
            // If the position is invalid or the item is not a ChatItem, it returns before the
            // haptic, so nothing happens.
            val item = getItemForViewHolder(this) as? HistoryItem.ChatItem ?: return
            hapticHelper.performClick(view)
            onItemClicked(item)
        }

        private fun onMenuClick(view: View) {
            // Uses the same guarded lookup as row taps, so an invalid position ignores the click.
            val item = getItemForViewHolder(this) as? HistoryItem.ChatItem ?: return
            hapticHelper.performClick(view)
            onMenuClicked(item)
        }

        /**
         * Does no position lookup, because the banner callback takes no item.
         */
        private fun onBannerClick(view: View) {
            hapticHelper.performClick(view)
            onBannerClicked()
        }
    }
}
