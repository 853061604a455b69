/*
 * Shows chat settings as selectable buttons and reports taps through onItemClick. Submitted
 * ChatSettingItem lists are diffed by setting id for row identity and by full data class equality
 * for content, so flipping selected rebinds the existing row instead of replacing it. Each holder
 * registers its click listener once, when it is created, and looks up its current item only when a
 * tap happens. Binding updates only the button's text, width and selected state.
 */
package chatsettings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat_settings_dialog.databinding.ItemChatSettingBinding
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone

class ChatSettingsAdapter(private val onItemClick: (ChatSettingItem) -> Unit) :
    ListAdapter<ChatSettingItem, ChatSettingsAdapter.SettingItemViewHolder>(SettingItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SettingItemViewHolder {
        return SettingItemViewHolder(
            ItemChatSettingBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: SettingItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner class so holders can reach the adapter's onItemClick and findItemAt.
     */
    inner class SettingItemViewHolder(private val binding: ItemChatSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding) {
                primaryButton.setOnClickListener(::handleClick)
            }
        }

        private fun handleClick(view: View) {
            val item = findItemAt(this)
            if (item != null)
                onItemClick((item))
        }

        /**
         * Concatenating iconText with a string in bind is what the SetTextI18n lint check flags.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: ChatSettingItem) {
            with(binding) {
                with(primaryButton) {
                    when (item.chatSetting) {
                        is ResponseLength -> {
                            // ResponseLength buttons are stretched to the row width, and
                            // reassigning layoutParams makes the view apply the new width.
                            val params: ViewGroup.LayoutParams = layoutParams
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams = params

                            setText(item.chatSetting.textRes)
                        }
                        is ResponseTone -> {
                            // Example: an iconText of "A" and a string resource resolving to
                            // "Casual" give the text "A Casual".
                            text = item.chatSetting.iconText + " " +
                                context.getString(item.chatSetting.textRes)
                        }
                    }
                    // Selection is applied after the text for both kinds of setting.
                    isSelected = item.selected
                }
            }
        }
    }

    private fun findItemAt(holder: RecyclerView.ViewHolder): ChatSettingItem? {
        // The position is read at tap time. NO_POSITION (-1), or an index at or past itemCount
        // such as during a removal, yields null, so the tap is ignored.
        return holder.bindingAdapterPosition.takeIf { it in 0 until itemCount }?.let(::getItem)
    }

    object SettingItemDiffCallback : DiffUtil.ItemCallback<ChatSettingItem>() {
        override fun areItemsTheSame(
            oldItem: ChatSettingItem,
            newItem: ChatSettingItem,
        ): Boolean {
            // Rows match by id, so the same setting with a different selected value counts as one
            // changed row.
            return oldItem.chatSetting.id == newItem.chatSetting.id
        }

        override fun areContentsTheSame(
            oldItem: ChatSettingItem,
            newItem: ChatSettingItem
        ): Boolean {
            // Data class equality compares both chatSetting and selected.
            return oldItem == newItem
        }
    }
}
