/*
 * The tab hands its delete-all handler to the host and switches the host's action on or off.
 */
package callbacks

/** Implemented by the screen that hosts the history tab: its "delete all" action. */
interface HistoryParentListener {
    fun setOnDeleteAllClickListener(listener: () -> Unit)
    fun setDeleteAllEnabled(enabled: Boolean)
}
