/*
 * Shows a list of popular prompts in a RecyclerView, each row inflated from ItemPopularBinding and
 * filled with the prompt's title and subtitle. Updates arrive through ListAdapter's submitted
 * list, diffed by DIFF_CALLBACK. A tap on a row calls hapticHelper, then looks up the item the row
 * currently shows and passes it to onItemClicked.
 */
package dashboard.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_dashboard.databinding.ItemPopularBinding
import haptic.HapticHelper

class PopularAdapter(
    private val onItemClicked: (PopularListItem) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<PopularListItem, PopularAdapter.PopularViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows keep their identity by promptId, so a prompt whose text changes is rebound in
         * place; contents compare by data-class equality, which for PopularListItem covers only
         * prompt.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PopularListItem>() {
            override fun areContentsTheSame(
                oldItem: PopularListItem,
                newItem: PopularListItem,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: PopularListItem,
                newItem: PopularListItem,
            ): Boolean {
                return oldItem.promptId == newItem.promptId
            }
        }
    }

    /**
     * The listener is set once per holder in init, so it looks up the item when tapped instead of
     * capturing one, since the holder is later rebound to other positions.
     */
    inner class PopularViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Click listener for each ViewHolder
            binding.root.setOnClickListener {
                hapticHelper.performHaptic(it)

                findItemFor(this)?.let {
                    onItemClicked.invoke(it)
                }
            }
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun bindItem(
        binding: ItemPopularBinding,
        item: PopularListItem,
    ) {
        binding.titleText.text = item.prompt.title
        binding.subtitleText.text = item.prompt.subtitle
    }

    private fun findItemFor(holder: RecyclerView.ViewHolder): PopularListItem? {
        // bindingAdapterPosition is -1 (NO_POSITION) while the holder is being removed or its
        // position is pending; the range check turns that into null, so the tap is dropped instead
        // of getItem throwing.
        return holder.bindingAdapterPosition.takeIf { it in (0..<itemCount) }?.let {
            getItem(it)
        }
    }

    override fun onBindViewHolder(holder: PopularViewHolder, position: Int) {
        // Only ItemPopularBinding holders get bound; any other binding is left untouched.
        when (val binding = holder.binding) {
            is ItemPopularBinding -> {
                bindItem(binding, getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PopularViewHolder {
        val binding = ItemPopularBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return PopularViewHolder(binding)
    }

}
