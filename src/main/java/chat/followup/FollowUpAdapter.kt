/*
 * Shows a list of strings as buttons in a RecyclerView and passes each tap to the constructor
 * callback with the item's text and position. The diff callback compares strings by equality for
 * both identity and content, so two equal strings count as the same item. A single flag shared by
 * all rows ignores further taps on any row for 500 ms after one fires. Every row except the first
 * shows its divider.
 */
package chat.followup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.databinding.ItemFollowUpQuestionBinding
import com.google.android.material.button.MaterialButton

/**
 * Follow-up questions list implementation.
 *
 * @property onItemClicked callback that is called with string and item's position when user clicks on it.
 */
internal class FollowUpAdapter(
    val onItemClicked: (string: String, position: Int) -> Unit,
) : ListAdapter<String, FollowUpAdapter.FollowUpViewHolder>(FollowUpDiffCallback) {
    /**
     * Shared by every row, so a tap on one button also blocks taps on every other button until the
     * delayed reset runs.
     */
    private var clickBlocked: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): FollowUpViewHolder {
        val binding = ItemFollowUpQuestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return FollowUpViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FollowUpViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.binding.button.text = item
        // The listener keeps the item and position from this bind, and handleItemClick receives
        // both.
        holder.binding.button.setOnClickListener { view ->
            handleItemClick(item, position, holder.binding.button, view)
        }
        // Only position 0 hides its divider; with three items, rows 1 and 2 show one.
        holder.binding.divider.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    // Ignores further clicks until the delay has passed, so one tap triggers the callback once.
    private fun handleItemClick(
        item: String,
        position: Int,
        button: MaterialButton,
        view: View,
    ) {
        if (clickBlocked) return
        clickBlocked = true
        onItemClicked.invoke(item, position)
        // The reset is posted to the clicked button's queue and runs 500 ms after the callback has
        // returned.
        button.postDelayed(
            { resetClickBlock() },
            500,
        )
    }

    private fun resetClickBlock() {
        clickBlocked = false
    }

    /**
     * Both checks use plain string equality, so an item is identified only by its text.
     */
    private object FollowUpDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(
            oldItem: String,
            newItem: String,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: String,
            newItem: String,
        ): Boolean {
            return oldItem == newItem
        }
    }

    class FollowUpViewHolder(
        val binding: ItemFollowUpQuestionBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
