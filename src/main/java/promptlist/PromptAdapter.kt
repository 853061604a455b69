/*
 * Shows a mixed list of one banner layout and prompt cards. The view type is the layout resource
 * id, onCreateViewHolder inflates the binding for it, and onBindViewHolder branches on the
 * binding's class to fill and wire the row. Each click plays a haptic click before calling its
 * callback.
 */
package promptlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.prompts.list.ListItem
import com.cyridex.feature_prompts_selection.databinding.ItemPromptBinding
import com.cyridex.feature_prompts_selection.databinding.ItemPromptsDalteVelBinding
import haptic.HapticHelper
import promptsselection.R

/** The prompt grid: the premium banner row and prompt cards with a favourite toggle. */
class PromptAdapter(
    private val onPromptClicked: (ListItem.PromptItem) -> Unit,
    private val onBannerClicked: () -> Unit,
    private val onFavoriteClicked: (ListItem.PromptItem) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<ListItem, PromptAdapter.Holder>(object : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.itemId == newItem.itemId
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}) {
    inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    // The when has no else branch, so every ListItem subtype needs a case here; the layout id as
    // view type keeps the types distinct without extra constants.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ListItem.DalteVelItem -> R.layout.item_prompts_premium_banner
        is ListItem.PromptItem -> R.layout.item_prompt
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the banner layout gets a prompt card.
        return Holder(
            if (viewType == R.layout.item_prompts_premium_banner) ItemPromptsDalteVelBinding.inflate(inflater, parent, false)
            else ItemPromptBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        if (binding is ItemPromptsDalteVelBinding) {
            binding.root.setOnClickListener { hapticHelper.performClick(it); onBannerClicked() }
        } else if (binding is ItemPromptBinding && item is ListItem.PromptItem) {
            binding.primaryText.text = item.prompt.title
            binding.secondaryText.text = item.prompt.subtitle
            // Visibility is set on every bind, so a recycled card drops the last prompt's state;
            // for example, a null or empty subtitle hides the line.
            binding.secondaryText.isVisible = !item.prompt.subtitle.isNullOrEmpty()
            binding.tertiaryText.text = item.prompt.displayText
            binding.tertiaryText.isVisible = !item.prompt.displayText.isNullOrEmpty()
            // The icon follows item.isFavorite only, and a tap doesn't flip it here; it changes
            // once the caller submits a list with the flag changed.
            binding.actionButton.setIconResource(if (item.isFavorite) R.drawable.ic_favorite_on else R.drawable.ic_favorite_off)
            binding.actionButton.setOnClickListener { hapticHelper.performClick(it); onFavoriteClicked(item) }
            binding.root.setOnClickListener { hapticHelper.performClick(it); onPromptClicked(item) }
        }
    }
}
