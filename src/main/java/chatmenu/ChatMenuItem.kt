/*
 * analyticsName is each choice's lowercase analytics label, e.g. RENAME gives rename.
 */
package chatmenu

/** A choice in the history item menu, sent back as the ITEM_MENU_REQUEST_KEY result. */
enum class ChatMenuItem(val analyticsName: String) {
    RENAME("rename"),
    DELETE("delete"),
}
