/*
 * Keeps per-URL boolean flags in memory; a URL that was never set reads as not flagged.
 */
package app.urlcache

class UrlFlagStore {
    @JvmField
    val flags = mutableMapOf<String, Boolean>()

    fun isFlagged(url: String): Boolean = flags[url] == true

    fun setFlagged(url: String, shouldBlock: Boolean) {
        flags[url] = shouldBlock
    }
}
