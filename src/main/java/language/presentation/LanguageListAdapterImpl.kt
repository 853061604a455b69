/*
 * Shows LanguageItem rows in a RecyclerView and diffs each submitted list so only changed rows
 * rebind. Each row inflates ItemLanguageBinding; bind hides the top divider on the first row and
 * shows a check icon only on the selected item. A click handler attached once per holder looks up
 * that holder's current item, logs it, and passes it to onItemClickListener, which callers assign
 * after construction.
 */
package language.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_language.databinding.ItemLanguageBinding
import app.res2.R
import logging.AppLog

class LanguageListAdapterImpl :
    ListAdapter<LanguageItem, LanguageListAdapterImpl.LanguageViewHolder>(DIFF_CALLBACK),
    ClickListenerOwner<LanguageItem> {
    /**
     * While this is null, clicks are still logged but go nowhere else.
     */
    override var onItemClickListener: ((LanguageItem) -> Unit)? = null

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding =
            ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    inner class LanguageViewHolder(val binding: ItemLanguageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once in init rather than in bind, so a recycled holder does not register a new
            // listener on every bind.
            binding.button.setOnClickListener {
                // Resolve the row's item at click time from the holder's current position.
                val item = getItemAt(this)
                if (item != null) {
                    AppLog.log(item.toString())
                    onItemClickListener?.invoke(item)
                }
            }
        }

        fun bind(item: LanguageItem) {
            // The divider separates a row from the one above, so only position 0 hides it.
            binding.topDivider.isVisible = bindingAdapterPosition != 0
            binding.button.text = item.label
            binding.button.icon = when {
                item.isSelected -> ContextCompat.getDrawable(binding.root.context, R.drawable.ic_check)
                else -> null
            }
        }
    }

    /** Returns the item currently bound to [holder], or null when its position is outside the list. */
    private fun getItemAt(holder: RecyclerView.ViewHolder): LanguageItem? {
        val pos = holder.bindingAdapterPosition
        // bindingAdapterPosition is NO_POSITION (-1) while a holder is detached or waiting on a
        // pending update, so negative or out-of-range positions return null and the click is
        // ignored.
        return if (pos < 0 || pos >= itemCount) null else getItem(pos)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LanguageItem>() {
            // Identity is the label alone, so two items with the same label but different tags
            // count as the same row.
            override fun areItemsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean =
                oldItem.label == newItem.label

            // Only selection is compared, so a change to tag or analyticsName under the same label
            // and selection state does not rebind the row.
            override fun areContentsTheSame(oldItem: LanguageItem, newItem: LanguageItem): Boolean =
                oldItem.isSelected == newItem.isSelected
        }
    }
}
