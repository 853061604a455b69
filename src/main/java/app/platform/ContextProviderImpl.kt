/*
 * Holds a swappable Context: callers read context, and only setContext can replace it.
 */
package app.platform

import android.content.Context

internal class ContextProviderImpl(
    initialContext: Context
) : ContextProvider {
    override var context: Context = initialContext
        private set

    override fun setContext(newBase: Context) {
        context = newBase
    }
}
