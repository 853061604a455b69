/*
 * getText returns a Flow that readers collect for the text; clear is a plain call that does not
 * suspend.
 */
package app.textstate.api

import kotlinx.coroutines.flow.Flow

/** A text value readers follow, e.g. the deep-link text AppsFlyer hands over. */
interface TextStateProvider {
    fun getText(): Flow<String>
    fun clear()
}
