/*
 * One language option: display label, analytics name, tag and selection flag.
 */
package language2

data class AppLanguage(val label: String, val analyticsName: String, val tag: String, val isSelected: Boolean)
