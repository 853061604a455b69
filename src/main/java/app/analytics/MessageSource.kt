/*
 * Each sender kind carries the fixed lowercase name reported in analytics.
 */
package app.analytics

/** Who a chat message comes from, as analytics names it. */
enum class MessageSource(val analyticsName: String) {
    USER("user"), BOT("bot"), WEB_SEARCH("web_search"), YOUTUBE("youtube"), DOC_MASTER("doc_master"), URL_MASTER("url_master")
}
