/*
 * WebCommand value carrying a url; data class equality rests on it alone.
 */
package app.action

data class HideSignInButton(override val url: String) : WebCommand
