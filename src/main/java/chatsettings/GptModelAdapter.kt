/*
 * Lists GPT model choices as buttons with an optional pro badge and passes taps to onItemClick.
 * onBindViewHolder writes the caption, icon and selection to modelButton through the holder's
 * public binding. It shows modelIcon only when showProLabel is true. Clicks are wired once per
 * holder and resolve the current item by adapter position. Rows are identified by gptModel.ordinal
 * and rebound when any field differs, including modelUnavailabilityReason, which binding does not
 * display.
 */
package chatsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat_settings_dialog.databinding.ItemGptModelBinding

class GptModelAdapter(
    private val onItemClick: (GptModelItem) -> Unit,
) :
    ListAdapter<GptModelItem, GptModelAdapter.GptModelViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GptModelViewHolder {
        return GptModelViewHolder(
            ItemGptModelBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: GptModelViewHolder, position: Int) {
        val model = getItem(position)
        with(holder.binding) {
            with(this.modelButton) {
                setText(model.gptModel.captionRes)
                setIconResource(model.gptModel.iconRes)
                isSelected = model.selected
            }
            with(this.modelIcon) {
                // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
                visibility = if (model.showProLabel) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    inner class GptModelViewHolder(val binding: ItemGptModelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding) {
                // Registered once at creation, so rebinding never stacks listeners.
                modelButton.setOnClickListener(::handleClick)
            }
        }

        private fun handleClick(view: View) {
            val item = findItemAt(this)
            if (item != null)
                onItemClick((item))
        }
    }

    private fun findItemAt(holder: RecyclerView.ViewHolder): GptModelItem? {
        // A tap arriving while the holder has no valid position, for example -1 or an index at or
        // past itemCount, returns null and is dropped.
        return holder.bindingAdapterPosition.takeIf { it in 0 until itemCount }?.let(::getItem)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GptModelItem>() {
            override fun areItemsTheSame(
                oldItem: GptModelItem,
                newItem: GptModelItem,
            ): Boolean {
                // Equal ordinals mean the same row, even if selected or showProLabel changed.
                return oldItem.gptModel.ordinal == newItem.gptModel.ordinal
            }

            override fun areContentsTheSame(
                oldItem: GptModelItem,
                newItem: GptModelItem,
            ): Boolean {
                // Any field difference, including selected, showProLabel or the unavailability
                // reason, triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
