/*
 * WebCommand value holding only a url; equal urls make equal commands.
 */
package app.action

data class InjectDataCommand(override val url: String) : WebCommand
