/*
 * Each getArgs call builds a fresh empty Bundle, so filling one never affects later navigations.
 */
package app.ui2

import android.os.Bundle

/** A navigation action with no arguments. */
class ConstantDestination(private val actionId: Int) : ArgsProvider {
    override fun getArgs(): Bundle = Bundle()

    override fun getRequestCode(): Int = actionId
}
