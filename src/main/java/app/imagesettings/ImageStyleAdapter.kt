/*
 * Lists image styles in one shared layout, each showing its image, its label and a selection
 * background, and passes the tapped item to onItemClicked. The caller owns the selection and
 * submits a new list to move it.
 */
package app.imagesettings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.feature_image_settings_dialog.databinding.ItemStyleBinding

class ImageStyleAdapter(
    private val onItemClicked: (ImageSettingItem) -> Unit
) : ListAdapter<ImageSettingItem, ImageStyleAdapter.StyleViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Contents compare only selected, so an item that keeps its id and selected flag is not
         * rebound even if its image or text changes.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ImageSettingItem>() {
            override fun areItemsTheSame(oldItem: ImageSettingItem, newItem: ImageSettingItem): Boolean {
                return oldItem.imageSetting.id == newItem.imageSetting.id
            }

            override fun areContentsTheSame(oldItem: ImageSettingItem, newItem: ImageSettingItem): Boolean {
                return oldItem.selected == newItem.selected
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val binding = ItemStyleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StyleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class StyleViewHolder(private val binding: ItemStyleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.image.setOnClickListener {
                // A tap while the holder has no position is dropped. The item is read at tap time,
                // so a recycled holder reports its current item.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked(getItem(position))
            }
        }

        fun bind(item: ImageSettingItem) {
            // A null background clears the selected drawable that a recycled holder may still
            // carry.
            binding.selectionIndicator.background = if (item.selected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_style_selected)
            } else {
                null
            }

            binding.image.setImageResource(item.imageSetting.imgRes)
            binding.label.text = ContextCompat.getString(binding.root.context, item.imageSetting.textRes)
        }
    }
}
