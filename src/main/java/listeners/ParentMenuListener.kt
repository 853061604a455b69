package listeners

/** The host's toolbar action that a tab drives: its visibility and its click. */
interface ParentMenuListener {
    fun setMenuBadgeVisible(visible: Boolean)
    fun setupListeners(listener: () -> Unit)
}
