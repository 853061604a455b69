/*
 * Groups list items under a named, selectable category with an analytics name.
 */
package app.prompts.list

data class CategoryItem(
    val id: Long,
    val name: String,
    val analyticsName: String,
    val items: List<ListItem>,
    val isSelected: Boolean,
)
