package mappers

import app.prompts.list.CategoryItem
import app.prompts.list.ListItem
import com.cyridex.lib_prompts.model.Category

/** A category of the tree as a strip item, its prompts marked when they are favourites. */
fun toCategoryItem(category: Category, isSelected: Boolean, promptsFromFavorites: List<String>): CategoryItem? =
    CategoryItem(
        id = category.id,
        name = category.name,
        analyticsName = category.analyticsName,
        items = category.prompts.map { ListItem.PromptItem(it, it.id in promptsFromFavorites) },
        isSelected = isSelected,
    )
