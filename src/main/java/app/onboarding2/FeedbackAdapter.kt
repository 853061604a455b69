/*
 * Shows a fixed list of Feedback entries in a RecyclerView as a list with no visible end. The
 * adapter reports a huge item count and maps each bound position back onto the list, so the
 * entries repeat in order. Each holder copies an entry's title and content into its two text
 * views.
 */
package app.onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.feature_onboarding.databinding.ItemFeedbackBinding

class FeedbackAdapter(
    private val items: List<Feedback>,
) : RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {
    override fun onBindViewHolder(
        holder: FeedbackViewHolder,
        position: Int,
    ) {
        // The list must not be empty. With 5 items, position 7 gives 7 % 5 = 2, so it shows
        // items[2].
        val feedback = items[position % items.size]
        holder.bind(feedback)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = FeedbackViewHolder(
        binding = ItemFeedbackBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )

    // Endless list: positions wrap around the items.
    override fun getItemCount() = Int.MAX_VALUE

    inner class FeedbackViewHolder(
        val binding: ItemFeedbackBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Feedback) {
            binding.titleText.text = item.title
            binding.contentText.text = item.content
        }
    }
}
