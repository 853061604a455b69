/*
 * Renders dashboard suggestions in a RecyclerView with two row layouts, picked per item from its
 * type. getItemViewType maps each item's type to a view-type constant. onCreateViewHolder inflates
 * the matching binding and makes the double layout span the whole row in a staggered grid.
 * onBindViewHolder then checks the binding class and fills in the title, subtitle, icon text and
 * an optional drawable. Every holder shares one click handler, which gives haptic feedback and
 * then reports the item at the holder's current position.
 */
package com.cyridex.feature_dashboard.presentation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import haptic.HapticHelper
import com.cyridex.feature_dashboard.databinding.ItemSuggestionDoubleBinding
import com.cyridex.feature_dashboard.databinding.ItemSuggestionNormalBinding
import constants.ChatConstants
import androidx.viewbinding.ViewBinding

internal class SuggestionsAdapter(
    private val onItemClicked: (SuggestionItem) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<SuggestionItem, SuggestionsAdapter.ViewHolder>(diffCallback) {
    /**
     * Declared inner so its click listener can reach the adapter's haptic helper and
     * getItemForHolder. The listener is set once, when the holder is created, and looks the item
     * up on each tap rather than keeping the item bound at that moment, so a recycled holder
     * always reports its current item.
     */
    inner class ViewHolder(
        val binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                hapticHelper.performStrongFeedback(view)
                getItemForHolder(this)?.let {
                    onItemClicked(it)
                }
            }
        }
    }

    /**
     * bindingAdapterPosition is -1 (NO_POSITION) while the holder is detached or its position is
     * waiting on an update. The range check turns that case, and any stale index past the end of
     * the list, into null, so the tap is ignored after the haptic feedback has already fired.
     */
    private fun getItemForHolder(holder: ViewHolder): SuggestionItem? =
        holder.bindingAdapterPosition.takeIf { it in 0 until itemCount }
            ?.let { getItem(it) }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // Holders built by the fallback branch of onCreateViewHolder match neither case and are
        // left unbound.
        when (val binding = holder.binding) {
            is ItemSuggestionNormalBinding -> bindNormalItem(binding, item)
            is ItemSuggestionDoubleBinding -> bindDoubleItem(binding, item)
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun bindNormalItem(
        binding: ItemSuggestionNormalBinding,
        item: SuggestionItem,
    ) {
        binding.tvTitle.text = item.data.title
        binding.tvSubtitle.text = item.data.subtitle
        binding.tvIcon.text = item.data.icon.orEmpty()

        // The let returns runCatching's Result, which is never null, so the elvis branch runs only
        // when image is null; it then clears any drawable left over from a recycled row. An image
        // name such as "cat" resolves to the drawable img_cat. An unknown name gives id 0, and
        // runCatching swallows any exception from the lookup or from setImageResource.
        item.data.image?.let { imageName ->
            runCatching {
                val resourceId =
                    binding.root.resources.getIdentifier(
                        "img_$imageName",
                        "drawable",
                        binding.root.context.packageName,
                    )
                binding.ivImage.setImageResource(resourceId)
            }
        } ?: binding.ivImage.setImageDrawable(null)
    }

    @SuppressLint("DiscouragedApi")
    private fun bindDoubleItem(
        binding: ItemSuggestionDoubleBinding,
        item: SuggestionItem,
    ) {
        binding.tvTitle.text = item.data.title
        binding.tvSubtitle.text = item.data.subtitle
        binding.tvIcon.text = item.data.icon.orEmpty()

        // Same image resolution as bindNormalItem, applied to the ImageView of the double layout.
        item.data.image?.let { imageName ->
            runCatching {
                val resourceId =
                    binding.root.resources.getIdentifier(
                        "img_$imageName",
                        "drawable",
                        binding.root.context.packageName,
                    )
                binding.ivImage.setImageResource(resourceId)
            }
        } ?: binding.ivImage.setImageDrawable(null)
    }

    /**
     * The when covers both item types, so every item gets either the NORMAL or the DOUBLE
     * constant, and onCreateViewHolder switches on that constant.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position).type) {
            SuggestionItem.Type.NORMAL -> ChatConstants.ViewTypes.NORMAL
            SuggestionItem.Type.DOUBLE -> ChatConstants.ViewTypes.DOUBLE
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val binding =
            when (viewType) {
                ChatConstants.ViewTypes.NORMAL -> {
                    ItemSuggestionNormalBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                }

                ChatConstants.ViewTypes.DOUBLE -> {
                    ItemSuggestionDoubleBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        ).also { binding ->
                            // Set full span for DOUBLE items in Grid
                            (binding.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
                                // The as? cast yields null when the params are not staggered-grid
                                // params, and in that case the full-span flag is not set.
                                isFullSpan = true
                            }
                        }
                }

                else -> {
                    // Create a fallback empty view for unknown types
                    ViewBinding { View(parent.context) }
                }
            }

        return ViewHolder(binding)
    }

    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<SuggestionItem>() {
                override fun areItemsTheSame(
                    oldItem: SuggestionItem,
                    newItem: SuggestionItem,
                ) = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: SuggestionItem,
                    newItem: SuggestionItem,
                ) = oldItem.id == newItem.id
            }
    }
}
