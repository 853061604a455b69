/*
 * Shows categories as checkable buttons; a click plays a haptic click and reports the category id.
 * The checked state comes only from item.isSelected, so a new choice shows once the caller submits
 * a list with the selection moved.
 */
package promptlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.prompts.list.CategoryItem
import com.cyridex.feature_prompts_selection.databinding.ItemCategoryBinding
import haptic.HapticHelper

/** The category strip; the selected category's button is checked. */
class CategoryAdapter(
    private val onCategorySelected: (Long) -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<CategoryItem, CategoryAdapter.Holder>(object : DiffUtil.ItemCallback<CategoryItem>() {
    /**
     * Rows match by id, so a renamed or reselected category updates its row instead of being
     * removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
}) {
    inner class Holder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.categoryButton.apply {
            text = item.name
            isCheckable = true
            isChecked = item.isSelected
            // Each bind sets a new listener that captures this row's item, so a recycled button
            // never reports a previous item's id.
            setOnClickListener {
                hapticHelper.performClick(it)
                onCategorySelected(item.id)
            }
        }
    }
}
