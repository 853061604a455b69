/*
 * WebCommand value carrying a url, compared and copied by it alone.
 */
package app.action

data class UpdateBannerUiCommand(override val url: String) : WebCommand
