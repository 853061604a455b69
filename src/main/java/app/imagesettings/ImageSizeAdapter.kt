/*
 * Shows a fixed row of four aspect-size choices, each drawn with its own layout, and reports taps
 * on an item's indicator to onItemClicked. The layout is picked from the position alone. The view
 * type carries that choice to onCreateViewHolder, and onBindViewHolder hands the item to the
 * matching holder. Each holder's bind only changes selection styling. The adapter keeps no
 * selection state of its own, so the caller submits a new list to move the selection.
 */
package app.imagesettings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.feature_image_settings_dialog.databinding.ItemAspectInstagramBinding
import com.cyridex.feature_image_settings_dialog.databinding.ItemAspectTikTokBinding
import com.cyridex.feature_image_settings_dialog.databinding.ItemAspectVideoBinding
import com.cyridex.feature_image_settings_dialog.databinding.ItemAspectYouTubeBinding

/**
 * onItemClicked receives the item as the current list holds it, including its selected flag;
 * nothing here toggles selection.
 */
class ImageSizeAdapter(
    private val onItemClicked: (ImageSettingItem) -> Unit
) : ListAdapter<ImageSettingItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * Items match by imageSetting.id. Contents compare the whole data class, so a change in
         * selected, or in the ImageSetting as judged by its equals, triggers a rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ImageSettingItem>() {
            override fun areItemsTheSame(oldItem: ImageSettingItem, newItem: ImageSettingItem): Boolean {
                return oldItem.imageSetting.id == newItem.imageSetting.id
            }

            override fun areContentsTheSame(oldItem: ImageSettingItem, newItem: ImageSettingItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * The view type depends on position only, so the list must hold at most four items in this
     * layout order; position 4 or beyond throws IllegalStateException. The layout resource id
     * doubles as the view type, which keeps the four types distinct.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_aspect_instagram
            1 -> R.layout.item_aspect_tik_tok
            2 -> R.layout.item_aspect_you_tube
            3 -> R.layout.item_aspect_video
            else -> error("Can't define 'viewType' for position: $position")
        }
    }

    /**
     * Each view type from getItemViewType gets its own binding and holder. Inflation passes
     * attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_aspect_instagram -> {
                val itemView =
                    ItemAspectInstagramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                InstagramViewHolder(itemView)
            }
            R.layout.item_aspect_tik_tok -> {
                val itemView =
                    ItemAspectTikTokBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TikTokViewHolder(itemView)
            }
            R.layout.item_aspect_you_tube -> {
                val itemView =
                    ItemAspectYouTubeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                YouTubeViewHolder(itemView)
            }
            R.layout.item_aspect_video -> {
                val itemView =
                    ItemAspectVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoViewHolder(itemView)
            }
            else -> error("Can't define item's 'viewType':$viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch, so a holder of any other type would stay unbound;
        // onCreateViewHolder only creates these four.
        when (holder) {
            is InstagramViewHolder -> holder.bind(getItem(position))
            is TikTokViewHolder    -> holder.bind(getItem(position))
            is YouTubeViewHolder   -> holder.bind(getItem(position))
            is VideoViewHolder     -> holder.bind(getItem(position))
        }
    }

    /**
     * The holder is inner so it can reach the adapter's onItemClicked and findItem. The other
     * three holders repeat this code with a different binding type.
     */
    inner class InstagramViewHolder(private val binding: ItemAspectInstagramBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder. The item is looked up at tap time, so a
            // recycled holder reports the item it currently shows. A tap while the holder has no
            // valid position is ignored.
            binding.indicator.setOnClickListener { findItem(this)?.let { onItemClicked(it) } }
        }

        fun bind(item: ImageSettingItem) {
            // Both states are assigned, because a recycled holder would otherwise keep the
            // previous item's styling.
            binding.indicator.background = if (item.selected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_selected)
            } else {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_default)
            }

            binding.label.setTextColor(
                if (item.selected) {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_selected)
                } else {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_default)
                }
            )
        }
    }

    inner class TikTokViewHolder(private val binding: ItemAspectTikTokBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.indicator.setOnClickListener { findItem(this)?.let { onItemClicked(it) } }
        }

        fun bind(item: ImageSettingItem) {
            binding.indicator.background = if (item.selected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_selected)
            } else {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_default)
            }

            binding.label.setTextColor(
                if (item.selected) {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_selected)
                } else {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_default)
                }
            )
        }
    }

    inner class YouTubeViewHolder(private val binding: ItemAspectYouTubeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.indicator.setOnClickListener { findItem(this)?.let { onItemClicked(it) } }
        }

        fun bind(item: ImageSettingItem) {
            binding.indicator.background = if (item.selected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_selected)
            } else {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_default)
            }

            binding.label.setTextColor(
                if (item.selected) {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_selected)
                } else {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_default)
                }
            )
        }
    }

    inner class VideoViewHolder(private val binding: ItemAspectVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.indicator.setOnClickListener { findItem(this)?.let { onItemClicked(it) } }
        }

        fun bind(item: ImageSettingItem) {
            binding.indicator.background = if (item.selected) {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_selected)
            } else {
                ContextCompat.getDrawable(binding.root.context, R.drawable.bg_aspect_default)
            }

            binding.label.setTextColor(
                if (item.selected) {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_selected)
                } else {
                    ContextCompat.getColor(binding.root.context, app.res2.R.color.text_default)
                }
            )
        }
    }

    // Returns the item bound to the holder, or null when its position is out of range.
    private fun findItem(viewHolder: RecyclerView.ViewHolder): ImageSettingItem? {
        // NO_POSITION (-1), used while a holder is being removed or awaits layout, fails the range
        // check, as does any index at or past itemCount, e.g. 3 with three items.
        val adapterPosition = viewHolder.bindingAdapterPosition
            .takeIf { it in 0 until itemCount }
            ?: return null

        return getItem(adapterPosition)
    }
}
