/*
 * Shows GptModel entries in a RecyclerView, each row an icon button with a caption, and reports
 * taps through onItemClicked. Lists arrive through ListAdapter.submitList, and DiffUtil compares
 * old and new entries to decide which rows to rebind.
 */
package app.compare.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_chat.databinding.ItemCompareModelBinding
import com.cyridex.lib_open_ai.client.GptModel

internal class CompareModelAdapter(
    private val onItemClicked: (model: GptModel) -> Unit,
) : ListAdapter<GptModel, CompareModelAdapter.ModelViewHolder>(ModelDiffCallback) {

    /**
     * Both checks use equals, so any unequal pair counts as a different item, not a changed one.
     */
    private object ModelDiffCallback : DiffUtil.ItemCallback<GptModel>() {
        override fun areItemsTheSame(
            oldItem: GptModel,
            newItem: GptModel,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: GptModel,
            newItem: GptModel,
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ModelViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return ModelViewHolder(
            ItemCompareModelBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )
    }

    override fun onBindViewHolder(
        holder: ModelViewHolder,
        position: Int,
    ) {
        val model = getItem(position)

        holder.binding.button.apply {
            setIconResource(model.iconRes)
            // Reset on every bind so a recycled holder reports the model now at its position.
            setOnClickListener {
                onItemClicked(model)
            }
        }

        holder.binding.text.setText(
            holder.binding.root.resources.getString(model.captionRes),
        )
    }

    class ModelViewHolder(
        val binding: ItemCompareModelBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
