/*
 * RecyclerView adapter that shows ActionType entries as icon-and-title buttons and reports taps
 * through onInteractionClicked. ListAdapter diffs submitted lists with InteractionDiffCallback.
 * Each holder inflates its own binding, and bind fills it from the item at the bound position.
 */
package app.interaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.databinding.ItemBottomSheetInteractionBinding
import androidx.core.content.ContextCompat

class InteractionListAdapter(
    val onInteractionClicked: (ActionType) -> Unit
) : ListAdapter<ActionType, InteractionListAdapter.InteractionViewHolder>(
    InteractionDiffCallback
) {

    // Item at the holder's position, or null when that position is outside the list
    private val RecyclerView.ViewHolder.currentItem: ActionType?
        get() = bindingAdapterPosition
            .takeIf { it in 0 until itemCount }
            ?.let(::getItem)

    inner class InteractionViewHolder(
        val binding: ItemBottomSheetInteractionBinding,
    ) : RecyclerView.ViewHolder(
        binding.root,
    ) {
        init {
            // The item is looked up at tap time rather than captured in bind, so a recycled holder
            // reports its current item. Taps are ignored while the position is NO_POSITION (-1).
            binding.root.setOnClickListener {
                currentItem?.let {
                    onInteractionClicked.invoke(it)
                }
            }
        }

        fun bind(position: Int) {
            val item = getItem(position)

            binding.button.icon = ContextCompat.getDrawable(
                binding.root.context,
                item.iconRes
            )

            binding.button.text = binding.root.context.getString(
                item.titleRes
            )
        }
    }

    object InteractionDiffCallback : DiffUtil.ItemCallback<ActionType>() {
        /**
         * Both checks compare identity, so an equal but new ActionType instance is treated as a
         * removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: ActionType,
            newItem: ActionType,
        ): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: ActionType,
            newItem: ActionType,
        ): Boolean = oldItem === newItem
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = InteractionViewHolder(
        binding = ItemBottomSheetInteractionBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
    )

    override fun onBindViewHolder(
        holder: InteractionViewHolder,
        position: Int,
    ) {
        holder.bind(position)
    }
}
