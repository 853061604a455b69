/*
 * Builds the text on every invoke from brade_nex_tutorial_description and the current
 * freeRequestLimit, so a changed remote limit shows on the next call.
 */
package bradenex

import app.async.TextSupplier
import app.freetier.FreeTierFlags
import app.platform.ContextProvider
import com.cyridex.chat.R

/** The tutorial sheet's description: how many free messages the remote limit gives. */
class BradeNexBadgeTextProvider(
    private val contextProvider: ContextProvider,
    private val freeTierFlags: FreeTierFlags,
) : TextSupplier {
    override fun invoke(): String = contextProvider.context.getString(
        R.string.brade_nex_tutorial_description,
        freeTierFlags.freeRequestLimit,
    )
}
