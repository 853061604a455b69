/*
 * Shows FeatureItem cards in a RecyclerView, mixing double cards and normal cards in a repeating
 * pattern by position. ListAdapter compares each submitted list with DIFF_CALLBACK.
 * getItemViewType picks the layout and onCreateViewHolder inflates the binding for it.
 * onBindViewHolder then checks the binding's class to choose bindDouble or bindNormal. Clicks go
 * through the ViewHolder, which plays haptic feedback, looks up the current item by adapter
 * position and passes it to onItemClicked.
 */
package com.cyridex.feature_dashboard.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_dashboard.databinding.ItemFeatureDoubleBinding
import com.cyridex.feature_dashboard.databinding.ItemFeatureNormalBinding
import constants.ChatConstants
import haptic.HapticHelper

class FeatureAdapter(
    private val onItemClicked: (FeatureItem) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<FeatureItem, FeatureAdapter.ViewHolder>(DIFF_CALLBACK) {
    inner class ViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is attached once per holder, and the item is looked up at click time
            // because a recycled holder shows different positions over its life.
            binding.root.setOnClickListener { v ->
                hapticHelper.performHapticFeedback(v)

                // This is null when the holder has no valid position, for example while it is
                // being removided. The click is then dropped, but the haptic feedback has already
                // played.
                val item = getItemForViewHolder(this)
                item?.let(onItemClicked)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The pattern repeats every three positions. Positions 0 and 3 get DOUBLE, while positions
        // 1, 2, 4 and 5 get NORMAL.
        val column = position % 3
        return when (column) {
            0 -> ChatConstants.ViewTypes.DOUBLE
            else -> ChatConstants.ViewTypes.NORMAL
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val binding: ViewBinding = when (viewType) {
            ChatConstants.ViewTypes.NORMAL -> ItemFeatureNormalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            ChatConstants.ViewTypes.DOUBLE -> ItemFeatureDoubleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).also {
                // Двойная карточка занимает все колонки сетки
                (it.root.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            }
            // Пустая заглушка для неизвестного типа
            else -> ViewBinding { View(parent.context) }
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        val item: FeatureItem = getItem(position)
        // The binding's class, not the view type, decides how the row is bound, so the blank
        // placeholder made for an unknown type is never filled.
        when (val viewBinding = holder.binding) {
            is ItemFeatureDoubleBinding -> {
                viewBinding.bindDouble(item)
            }
            is ItemFeatureNormalBinding -> {
                viewBinding.bindNormal(item)
            }
            else -> return
        }
    }

    /**
     * Double cards use the vertical background, while bindNormal uses the horizontal one.
     * Otherwise both fill the same views from the same fields.
     */
    fun ItemFeatureDoubleBinding.bindDouble(item: FeatureItem) {
        ivBackground.setImageResource(item.backgroundResVertical)
        proLabel.isVisible = item.showProLabel

        // This when covers every subclass of the sealed FeatureItem. A new subclass needs a branch
        // here and in bindNormal.
        when (item) {
            is FeatureItem.ProFeatureItem -> {
                tvTitle.text = item.premiumFeatureItem.title
                tvSubtitle.text = item.premiumFeatureItem.subtitle
            }
            is FeatureItem.StandardFeatureItem -> {
                tvTitle.text = item.prompt.title
                tvSubtitle.text = item.prompt.subtitle
            }
        }
    }

    fun ItemFeatureNormalBinding.bindNormal(item: FeatureItem) {
        ivBackground.setImageResource(item.backgroundResHorizontal)
        proLabel.isVisible = item.showProLabel

        when (item) {
            is FeatureItem.ProFeatureItem -> {
                tvTitle.text = item.premiumFeatureItem.title
                tvSubtitle.text = item.premiumFeatureItem.subtitle
            }
            is FeatureItem.StandardFeatureItem -> {
                tvTitle.text = item.prompt.title
                tvSubtitle.text = item.prompt.subtitle
            }
        }
    }

    private fun getItemForViewHolder(holder: RecyclerView.ViewHolder): FeatureItem? {
        // bindingAdapterPosition is -1 (NO_POSITION) while an update is pending. The upper bound
        // check covers a list that has shrunk since binding.
        val position = holder.bindingAdapterPosition
        return if (position < 0 || position >= itemCount) {
            null
        } else {
            getItem(position)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeatureItem>() {
            override fun areItemsTheSame(
                oldItem: FeatureItem,
                newItem: FeatureItem
            ): Boolean {
                // Identity and contents both use equals, so any changed field makes the item count
                // as removed and reinserted rather than updated in place.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FeatureItem,
                newItem: FeatureItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
