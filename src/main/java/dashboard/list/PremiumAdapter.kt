/*
 * Shows premium entries in a RecyclerView, each a PremiumListItemWrapper that pairs a PremiumItem
 * with a flag choosing which background image to show. The list arrives through ListAdapter
 * submissions diffed by DIFF_CALLBACK. onCreateViewHolder inflates ItemPremiumNormalBinding for
 * the PREMIUM view type, and onBindViewHolder unwraps each wrapper into bindItem. A tap calls
 * hapticHelper, looks up the holder's current wrapper and hands only its PremiumItem to
 * onItemClicked.
 */
package dashboard.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_dashboard.databinding.ItemPremiumNormalBinding
import constants.ChatConstants
import haptic.HapticHelper

class PremiumAdapter(
    private val onItemClicked: (PremiumItem) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<PremiumListItemWrapper, PremiumAdapter.PremiumViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PremiumListItemWrapper>() {
            // Identity here is full equality, so a wrapper whose item or flag changes counts as
            // one removal plus one insertion rather than an in-place change.
            override fun areItemsTheSame(
                oldItem: PremiumListItemWrapper,
                newItem: PremiumListItemWrapper,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: PremiumListItemWrapper,
                newItem: PremiumListItemWrapper,
            ): Boolean {
                return oldItem == newItem
            }
        }

        fun createEmptyView(parent: ViewGroup): View {
            return View(parent.context)
        }
    }

    inner class PremiumViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Click listener for each ViewHolder
            binding.root.setOnClickListener {
                hapticHelper.performHaptic(it)

                // As in the lookup below, a holder with no valid bindingAdapterPosition yields
                // null and the click does nothing.
                findItemFor(this)?.let {
                    onItemClicked.invoke(it.premiumListItem)
                }
            }
        }
    }

    private fun bindItem(
        binding: ItemPremiumNormalBinding,
        item: PremiumItem,
        useNewBackground: Boolean,
    ) {
        binding.titleText.text = item.title
        binding.subtitleText.text = item.subtitle

        // The flag picks both the image source and its scaling: newBackgroundRes cropped to fill
        // the view, or backgroundRes fitted whole inside it.
        if (useNewBackground) {
            binding.backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
            val resourceId = item.newBackgroundRes

            if (resourceId != null) {
                binding.backgroundImage.setImageResource(resourceId)
            } else {
                // With no image resource the container background and backgroundImage are both
                // cleared so a recycled holder shows nothing from before.
                binding.container.background = null
                binding.backgroundImage.setImageDrawable(null)
            }
        } else {
            binding.backgroundImage.scaleType = ImageView.ScaleType.FIT_CENTER
            val resourceId = item.backgroundRes

            if (resourceId != null) {
                binding.backgroundImage.setImageResource(resourceId)
            } else {
                binding.container.background = null
                binding.backgroundImage.setImageDrawable(null)
            }
        }
    }

    private fun findItemFor(holder: RecyclerView.ViewHolder): PremiumListItemWrapper? {
        return holder.bindingAdapterPosition.takeIf { it in (0..<itemCount) }?.let {
            getItem(it)
        }
    }

    override fun onBindViewHolder(holder: PremiumViewHolder, position: Int) {
        // The wrapper is read once so its useNewBackground flag travels with the item into
        // bindItem.
        val item = getItem(position)

        when (val binding = holder.binding) {
            is ItemPremiumNormalBinding -> {
                bindItem(binding, item.premiumListItem, item.useNewBackground)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PremiumViewHolder {
        val binding: ViewBinding = when (viewType) {
            ChatConstants.ViewTypes.PREMIUM -> {
                ItemPremiumNormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            }

            else -> {
                object : ViewBinding {
                    override fun getRoot(): View = createEmptyView(parent)
                }
            }
        }

        return PremiumViewHolder(binding)
    }

    /**
     * Every position reports PREMIUM, so each row gets an ItemPremiumNormalBinding from
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return ChatConstants.ViewTypes.PREMIUM
    }
}
