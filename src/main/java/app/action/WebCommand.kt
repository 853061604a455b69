/*
 * One read-only property: the URL string the web view should load next.
 */
package app.action

/** A URL (page or javascript:) the web view loads. */
interface WebCommand {
    val url: String
}
