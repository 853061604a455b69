/*
 * Shows tool buttons in a RecyclerView, each with a title, an icon and a marker shown only for pro
 * items. ListAdapter diffs submitted lists with itemCallback. Each holder sets its click listener
 * once, at creation, to give haptic feedback and then pass onItemClicked the item found at the
 * holder's current position.
 */
package presentation.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.databinding.ItemChatToolBinding
import haptic.HapticHelper

internal class ToolsAdapter(
    private val hapticHelper: HapticHelper,
    private val onItemClicked: (ToolItem) -> Unit,
) : ListAdapter<ToolItem, ToolsAdapter.ToolViewHolder>(itemCallback) {

    fun bind(binding: ItemChatToolBinding, item: ToolItem) {
        binding.button.apply {
            setText(item.type.titleRes)
            setIconResource(item.type.iconRes)
        }
        binding.icon.isVisible = item.isPro
    }

    /**
     * Reads the position at click time rather than at bind, so moved items resolve correctly.
     * Returns null for NO_POSITION (-1) or an index outside 0 until itemCount.
     */
    fun findItem(holder: RecyclerView.ViewHolder): ToolItem? {
        val position = holder.bindingAdapterPosition
        return position
            .takeIf { it in 0..<itemCount }
            ?.let(::getItem)
    }

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        bind(holder.binding, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
        return ItemChatToolBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::ToolViewHolder)
    }

    inner class ToolViewHolder(val binding: ItemChatToolBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.button.setOnClickListener {
                hapticHelper.performHapticFeedback(it)
                findItem(this)
                    ?.also(onItemClicked)
            }
        }
    }

    companion object {
        private val itemCallback = object : ItemCallback<ToolItem>() {
            // Both checks use full equality, so an item with any changed field is diffed as a
            // removal plus an insertion rather than an update in place.
            override fun areItemsTheSame(
                oldItem: ToolItem,
                newItem: ToolItem,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ToolItem,
                newItem: ToolItem,
            ): Boolean = oldItem == newItem
        }
    }
}
