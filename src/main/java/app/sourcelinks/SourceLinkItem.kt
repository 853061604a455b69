/*
 * Wraps one WebSource as a list row, and its equality decides whether a row's contents changed.
 */
package app.sourcelinks

import com.cyridex.lib_open_ai.client.WebSource

data class SourceLinkItem(
    val webSource: WebSource
)
