/*
 * Holds the language-wrapped context; setContext replaces the one the getter returns.
 */
package app.platform

import android.content.Context

/** The app's current context: the one the activity wraps with the chosen language. */
interface ContextProvider {
    val context: Context

    fun setContext(newBase: Context)
}
