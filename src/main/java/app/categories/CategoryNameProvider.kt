/*
 * Gives the Favorites name; the resource implementation resolves the string on every read, so it
 * follows the context's current locale.
 */
package app.categories

import app.platform.ContextProvider
import promptsselection.R

/** The shown name of the Favorites category. */
interface CategoryNameProvider {
    val name: String
}

class ResourceCategoryNameProvider(private val contextProvider: ContextProvider) : CategoryNameProvider {
    override val name: String get() = contextProvider.context.getString(R.string.favorites_category)
}
