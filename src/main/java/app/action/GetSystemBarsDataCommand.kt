/*
 * WebCommand value holding only a url, compared and copied by it.
 */
package app.action

data class GetSystemBarsDataCommand(override val url: String) : WebCommand
