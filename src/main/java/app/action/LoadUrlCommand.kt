/*
 * WebCommand value carrying a url; data class equality rests on it alone.
 */
package app.action

data class LoadUrlCommand(override val url: String) : WebCommand
