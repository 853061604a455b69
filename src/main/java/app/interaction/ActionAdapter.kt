/*
 * Adapter showing chat action buttons. Each ActionType is labelled through the labelRes mapping
 * below and is reported to the listener on click.
 */
package app.interaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.R
import com.cyridex.feature_chat.databinding.ItemChatButtonBinding

/** The row of action buttons under a chat message; a click reports the action's type. */
class ActionAdapter(
    val sender: Sender,
    private val listener: (ActionType) -> Unit,
) : ListAdapter<ActionType, ActionAdapter.ActionViewHolder>(ActionDiff) {

    /** Whose message the actions belong to. */
    enum class Sender { USER, BOT }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ActionViewHolder(ItemChatButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val type = getItem(position)
        // Labels come from labelRes below, which uses the feature's own strings, not from
        // ActionType.titleRes.
        holder.binding.button.setText(type.labelRes)
        holder.binding.button.setOnClickListener { listener(type) }
    }

    class ActionViewHolder(val binding: ItemChatButtonBinding) : RecyclerView.ViewHolder(binding.root)

    private object ActionDiff : DiffUtil.ItemCallback<ActionType>() {
        /**
         * Items are enum constants, so equality is identity and contents never differ once items
         * match; a new list only moves, inserts or removes rows.
         */
        override fun areItemsTheSame(oldItem: ActionType, newItem: ActionType) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ActionType, newItem: ActionType) = oldItem == newItem
    }
}

/**
 * The when is exhaustive with no else branch, so adding an ActionType constant fails to compile
 * until it gets a label here. MAKE_IT_SHORTER and MAKE_IT_LONGER map to action_shorter and
 * action_longer.
 */
private val ActionType.labelRes: Int
    get() = when (this) {
        ActionType.COPY -> R.string.action_copy
        ActionType.RE_ASK -> R.string.action_re_ask
        ActionType.SHARE -> R.string.action_share
        ActionType.VISUALIZE -> R.string.action_visualize
        ActionType.SOUND_ON -> R.string.action_sound_on
        ActionType.SOUND_OFF -> R.string.action_sound_off
        ActionType.MORE -> R.string.action_more
        ActionType.REPORT -> R.string.action_report
        ActionType.REGENERATE -> R.string.action_regenerate
        ActionType.MAKE_IT_SHORTER -> R.string.action_shorter
        ActionType.MAKE_IT_LONGER -> R.string.action_longer
        ActionType.SELECT_TEXT -> R.string.action_select_text
    }
