/*
 * WebCommand value holding only a url; data class equality rests on it.
 */
package app.action

data class UpdateBannerSystemBarsOffsetsCommand(override val url: String) : WebCommand
