/*
 * Lists prompts as buttons in a RecyclerView, diffing them by id, and hands the clicked prompt
 * back to the caller.
 */
package app.fileactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.databinding.ItemFileActionBinding
import com.cyridex.lib_prompts.model.Prompt

/** The prompts offered under a file message; a click runs the prompt on the file. */
class FileActionAdapter(
    private val onClick: (Prompt) -> Unit,
) : ListAdapter<Prompt, FileActionAdapter.FileActionViewHolder>(PromptDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FileActionViewHolder(ItemFileActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FileActionViewHolder, position: Int) {
        val prompt = getItem(position)
        // The first row hides its divider, so dividers appear only between rows.
        holder.binding.divider.isVisible = position > 0
        holder.binding.button.text = prompt.title
        // The listener captures the prompt bound at this moment; rebinding after a list change
        // replaces it.
        holder.binding.button.setOnClickListener { onClick(prompt) }
    }

    class FileActionViewHolder(val binding: ItemFileActionBinding) : RecyclerView.ViewHolder(binding.root)

    private object PromptDiff : DiffUtil.ItemCallback<Prompt>() {
        /**
         * Rows are matched by id, so a prompt whose title changes keeps its row and is rebound
         * because whole-object equality then fails.
         */
        override fun areItemsTheSame(oldItem: Prompt, newItem: Prompt) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Prompt, newItem: Prompt) = oldItem == newItem
    }
}
