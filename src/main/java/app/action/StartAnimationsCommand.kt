/*
 * WebCommand value carrying a url; equal urls make equal commands.
 */
package app.action

data class StartAnimationsCommand(override val url: String) : WebCommand
