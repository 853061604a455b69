/*
 * Each mode carries a fixed analytics name.
 */
package app.chat.model

/** How a chat was started; names it for analytics and for the limit message. */
enum class ChatMode(val analyticsName: String) {
    EMPTY_FREE_CHAT("empty_chat"), PROMPT("prompt"), QUERY("query"), HISTORY("history"),
    FILE("file"), DEEP_SEEK("deep_seek");

    /**
     * Returns analyticsName unchanged, so the two always match.
     */
    fun getModeName(): String = analyticsName
}
