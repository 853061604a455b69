/*
 * Immutable row model for the language list; isSelected defaults to false.
 */
package language.presentation

data class LanguageItem(
    val label: String,
    val tag: String,
    val analyticsName: String,
    val isSelected: Boolean = false,
)
