/*
 * WebCommand value holding only a url, compared and copied by it.
 */
package app.action

data class ShowSignInButton(override val url: String) : WebCommand
