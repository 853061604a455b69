/*
 * Declares one scrollToTop call, the same shape as ScrollableToTop.
 */
package scrolling

/** A tab whose list the host scrolls to the top when the tab is reselected. */
interface ScrollTarget {
    fun scrollToTop()
}
