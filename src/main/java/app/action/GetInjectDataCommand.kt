/*
 * WebCommand value holding only a url; equal urls make equal commands.
 */
package app.action

data class GetInjectDataCommand(override val url: String) : WebCommand
