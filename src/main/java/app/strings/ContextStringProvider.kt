package app.strings

import app.ResourceIds
import app.platform.ContextProvider
import app.strings.api.StringProvider

/**
 * StringProvider that reads its text from the app's string resources through the ContextProvider.
 */
class ContextStringProvider(private val contextProvider: ContextProvider) : StringProvider {

    /**
     * The string is read from resources on every call rather than cached, so it follows the
     * context's current configuration.
     */
    override fun getText(): String {
        return contextProvider.getContext().getString(ResourceIds.Strings.providedText)
    }
}
