package counter

/** The free messages left, as the toolbar counter shows them. */
data class FreeMessagesNumber(val number: Int = 0)
