/*
 * Shows FeatureItem entries in a RecyclerView using a large card layout, filling the icon, pro
 * label, title and subtitle from each item. Lists are diffed by full equality, so an item whose
 * fields change is treated as removed and re-added rather than updated in place. Each holder sets
 * up one click listener when it is created. That listener plays haptic feedback, then looks up the
 * holder's current item and passes it to the click callback.
 */
package com.cyridex.feature_dashboard.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_dashboard.databinding.ItemFeatureBigBinding
import haptic.HapticHelper

class AllFeatureAdapter(
    private val onItemClicked: (FeatureItem) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<FeatureItem, AllFeatureAdapter.FeatureViewHolder>(diffCallback) {

    /**
     * The listener is attached once per holder rather than on every bind, so the item is resolved
     * at click time. A holder that is mid-removal still gives haptic feedback but does not invoke
     * the callback.
     */
    inner class FeatureViewHolder(val binding: ItemFeatureBigBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                hapticHelper.performFeedback(view)

                val item = findItemForHolder(this)
                item?.let(onItemClicked)
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FeatureItem>() {
            override fun areItemsTheSame(oldItem: FeatureItem, newItem: FeatureItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: FeatureItem, newItem: FeatureItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    // Returns the item at the holder's current position, or null if that position is out of range.
    private fun findItemForHolder(holder: RecyclerView.ViewHolder): FeatureItem? {
        val position = holder.bindingAdapterPosition
        // While a holder is detached or awaiting layout, bindingAdapterPosition is -1
        // (NO_POSITION), and this range check turns that into null.
        return if (position in 0..<itemCount) {
            this.getItem(position)
        } else {
            null
        }
    }

    private fun bindItem(binding: ItemFeatureBigBinding, item: FeatureItem) {
        // Both subtypes use the horizontal background resource for the icon.
        binding.iconImage.setImageResource(item.backgroundResHorizontal)
        binding.proLabel.visibility = if (item.showProLabel) View.VISIBLE else View.GONE

        // Only the title and subtitle source differs by subtype: a nested premium item for one, a
        // prompt for the other.
        when (item) {
            is FeatureItem.ProFeatureItem -> {
                binding.titleText.text = item.premiumFeatureItem.title
                binding.subtitleText.text = item.premiumFeatureItem.subtitle
            }

            is FeatureItem.StandardFeatureItem -> {
                binding.titleText.text = item.prompt.title
                binding.subtitleText.text = item.prompt.subtitle
            }
        }
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val item = getItem(position)!!
        bindItem(holder.binding, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = ItemFeatureBigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeatureViewHolder(binding)
    }
}
